// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.minecraft.server.Main;

@FunctionalInterface
public interface FabricLoader {
    static FabricLoader getInstance() { return () -> Main.gameDir.resolve("config"); }
    Path getConfigDir();
}
