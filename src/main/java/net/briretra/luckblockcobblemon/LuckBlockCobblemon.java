package net.briretra.luckblockcobblemon;

import com.mojang.brigadier.CommandDispatcher;

import net.briretra.luckblockcobblemon.command.StructureCommand;
import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.briretra.luckblockcobblemon.handler.AlphaLuckEvent;
import net.briretra.luckblockcobblemon.handler.LuckyBlockHandlerVanilla;
import net.briretra.luckblockcobblemon.structure.AdaptiveBlockProcessor;
import net.briretra.luckblockcobblemon.util.ReadmeGenerator;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * Common setup that both loader entrypoints run and join to their server hooks.
 */
public final class LuckBlockCobblemon {
    /**
     * Namespace of every id made through id(); the creative tab is registered under this name too.
     */
    public static final String MOD_ID = "luckblockcobblemon";

    /** Null until ModRegistration registers the processor type. */
    public static StructureProcessorType<AdaptiveBlockProcessor> ADAPTIVE_BLOCK_PROCESSOR;

    private LuckBlockCobblemon() {
    }

    /**
     * Example: id("luckornot") gives luckblockcobblemon:luckornot.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /** Needs the loader platform set: config files are written under its config dir. */
    public static void init() {
        // Settings load first. Until load() runs, every switch reads false, because both JSON
        // objects start empty.
        LuckyBlockSettingsConfig.load();
        LuckyBlockHandlerVanilla.loadConfig();
        ReadmeGenerator.generateReadmeIfMissing();
        AlphaLuckEvent.init();
    }

    /** Reloads the settings and the pool, so edits made between worlds apply. */
    public static void onServerStarting() {
        // Only the two config files are reloaded. The readme and the AlphaLuckEvent setup stay as
        // init() left them.
        LuckyBlockSettingsConfig.load();
        LuckyBlockHandlerVanilla.loadConfig();
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        StructureCommand.register(dispatcher);
    }
}
