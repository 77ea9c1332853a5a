/*
 * Creates the mod's three blocks through the Registrar and keeps each returned block in a static
 * field. It then registers one block item per block under the same name. register must run before
 * registerBlockItems, because registerBlockItem reads each field's value at the moment it is
 * called and passes that value to the BlockItem.
 */
package net.briretra.luckblockcobblemon.block;

import net.briretra.luckblockcobblemon.block.custom.CustomTrapdoorBlock;
import net.briretra.luckblockcobblemon.block.custom.LuckBlockVanilla;
import net.briretra.luckblockcobblemon.block.custom.ObsidianLeafBlock;
import net.briretra.luckblockcobblemon.registry.Registrar;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

/**
 * The mod's blocks, null until registered, and their block items.
 */
public final class ModBlocks {
    /**
     * Holds whatever registrar.register returned. The creative tab and the worldgen feature read
     * these fields directly.
     */
    public static Block LUCK_BLOCK_VANILLA;
    public static Block OBSIDIAN_LEAF;
    public static Block CUSTOM_TRAPDOOR;

    private ModBlocks() {
    }

    public static void register(Registrar registrar) {
        LUCK_BLOCK_VANILLA = registrar.register(Registries.BLOCK, "luck_block_vanilla",
                () -> new LuckBlockVanilla(BlockBehaviour.Properties.of().strength(0.5F)));
        // Properties.strength takes destroy time and then explosion resistance, so this block gets
        // 50 and 1200. The one-argument calls use the same value for both.
        OBSIDIAN_LEAF = registrar.register(Registries.BLOCK, "obsidian_leaf",
                () -> new ObsidianLeafBlock(BlockBehaviour.Properties.of().strength(50.0F, 1200.0F)));
        CUSTOM_TRAPDOOR = registrar.register(Registries.BLOCK, "custom_trapdoor",
                () -> new CustomTrapdoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.of().strength(3.0F)));
    }

    public static void registerBlockItems(Registrar registrar) {
        registerBlockItem(registrar, "luck_block_vanilla", LUCK_BLOCK_VANILLA);
        registerBlockItem(registrar, "obsidian_leaf", OBSIDIAN_LEAF);
        registerBlockItem(registrar, "custom_trapdoor", CUSTOM_TRAPDOOR);
    }

    /**
     * The lambda captures the block passed in now, not the field, so a later change to the field
     * does not reach this item.
     */
    private static void registerBlockItem(Registrar registrar, String name, Block block) {
        registrar.register(Registries.ITEM, name, () -> new BlockItem(block, new Item.Properties()));
    }
}
