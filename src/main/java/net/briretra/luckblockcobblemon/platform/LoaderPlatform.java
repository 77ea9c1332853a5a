package net.briretra.luckblockcobblemon.platform;

import java.nio.file.Path;

import net.minecraft.world.item.CreativeModeTab;

/**
 * Loader-specific services that common code reaches through Platform.
 */
public interface LoaderPlatform {

    /** Name of the running mod loader. */
    String loaderName();

    /** Directory for mod configuration files. */
    Path configDir();

    /** A creative-tab builder supplied by the loader. */
    CreativeModeTab.Builder creativeTabBuilder();
}
