package net.briretra.luckblockcobblemon.platform;

/**
 * Holder for the loader-specific {@link LoaderPlatform}. The loader
 * entrypoint installs its implementation before the common mod init runs,
 * so shared code can reach loader capabilities without loader branches.
 */
public final class Platform {

    /**
     * Null until the loader entrypoint calls set; every get before that throws.
     */
    private static LoaderPlatform current;

    private Platform() {
    }

    public static void set(LoaderPlatform platform) {
        current = platform;
    }

    /**
     * Fails fast with a clear message instead of a later null dereference when init order is
     * wrong.
     */
    public static LoaderPlatform get() {
        if (current == null) {
            throw new IllegalStateException("Lucky Block Cobblemon platform was not initialized by the mod loader.");
        }
        return current;
    }
}
