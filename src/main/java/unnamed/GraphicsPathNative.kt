package unnamed

internal abstract class GraphicsPathNative {
    // Loads the native path library when the class is initialized.
    private companion object {
        init {
            // If the library is missing, UnsatisfiedLinkError here fails class initialization.
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
