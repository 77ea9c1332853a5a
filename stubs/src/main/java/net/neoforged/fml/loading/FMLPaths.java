// Stand-in for NeoForge's FMLPaths.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.server.Main;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");
    private final String relative;
    FMLPaths(String relative) { this.relative = relative; }
    public Path get() { return Main.gameDir.resolve(relative); }
}
