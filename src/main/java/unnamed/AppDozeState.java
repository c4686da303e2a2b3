/*
 * Four app states, declared in order: foreground, background, light doze and doze.
 */
package unnamed;

public enum AppDozeState {
    STATE_FOREGROUND,
    STATE_BACKGROUND,
    STATE_LIGHT_DOZE,
    STATE_DOZE
}
