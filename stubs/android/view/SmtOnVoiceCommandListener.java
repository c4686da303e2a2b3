// Stand-in for the vendor OS's android.view.SmtOnVoiceCommandListener (the listener a view gets
// its voice commands through; not in android-all). No caller in the app names a member of it.
package android.view;

public interface SmtOnVoiceCommandListener {
}
