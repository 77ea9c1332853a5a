package net.briretra.luckblockcobblemon.registry;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.block.ModBlocks;
import net.briretra.luckblockcobblemon.item.ModItemGroups;
import net.briretra.luckblockcobblemon.structure.AdaptiveBlockProcessor;
import net.briretra.luckblockcobblemon.world.ModWorldGen;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

/**
 * Registers every content object the mod adds (blocks, items, creative
 * tab, worldgen features and structure processors) through a single
 * {@link Registrar}. Each loader supplies the registrar; the registration
 * code itself is shared.
 */
public final class ModRegistration {

    private ModRegistration() {
    }

    public static void blocks(Registrar r) {
        ModBlocks.register(r);
    }

    public static void items(Registrar r) {
        ModBlocks.registerBlockItems(r);
    }

    public static void creativeTabs(Registrar r) {
        ModItemGroups.register(r);
    }

    public static void features(Registrar r) {
        ModWorldGen.register(r);
    }

    /**
     * The processor type is a lambda returning the codec; the same instance is stored on the
     * common class so processors can report it as their type.
     */
    public static void structureProcessors(Registrar r) {
        StructureProcessorType<AdaptiveBlockProcessor> type =
                () -> AdaptiveBlockProcessor.CODEC;
        r.register(Registries.STRUCTURE_PROCESSOR, "adaptive_block_processor", () -> type);
        LuckBlockCobblemon.ADAPTIVE_BLOCK_PROCESSOR = type;
    }

    /** Runs every registration step in order. */
    public static void registerAll(Registrar r) {
        structureProcessors(r);
        features(r);
        blocks(r);
        items(r);
        creativeTabs(r);
    }
}
