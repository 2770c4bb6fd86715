package host;

/**
 * The game's C# calls into libScreenShot's own entry points (its native plug-in interface, which
 * Unity calls directly), for the start and the tests: a rendered RGBA frame, a chunk of game
 * voice, and the Vulkan image ScreenShot handed the plug-in.
 */
public final class ScreenShotPlugin {
    static {
        System.loadLibrary("ScreenShot");
    }

    public static native void pushFrame(byte[] rgba);

    public static native void pushVoice(byte[] pcm);

    public static native long vkImage();
}
