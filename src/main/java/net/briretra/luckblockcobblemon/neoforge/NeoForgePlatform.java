/*
 * NeoForge's LoaderPlatform: it names the loader, takes the config directory from FMLPaths and
 * supplies the vanilla creative tab builder.
 */
package net.briretra.luckblockcobblemon.neoforge;

import java.nio.file.Path;

import net.briretra.luckblockcobblemon.platform.LoaderPlatform;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.loading.FMLPaths;

public class NeoForgePlatform implements LoaderPlatform {
    @Override
    public String loaderName() {
        return "neoforge";
    }

    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        // On NeoForge the vanilla CreativeModeTab.builder is used as is.
        return CreativeModeTab.builder();
    }
}
