/*
 * Fabric's LoaderPlatform: it names the loader and takes the config directory from FabricLoader.
 * It supplies creative tab builders from Fabric's item group API.
 */
package net.briretra.luckblockcobblemon.fabric;

import java.nio.file.Path;

import net.briretra.luckblockcobblemon.platform.LoaderPlatform;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.item.CreativeModeTab;

public class FabricPlatform implements LoaderPlatform {
    @Override
    public String loaderName() {
        return "fabric";
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        // ModItemGroups builds its tab from whatever builder this returns, so the tab code itself
        // stays loader-neutral.
        return FabricItemGroup.builder();
    }
}
