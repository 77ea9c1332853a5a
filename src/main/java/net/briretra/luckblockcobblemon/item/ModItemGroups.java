/*
 * Registers one creative tab under the mod id, using the builder the loader platform provides. It
 * is titled by the key itemGroup.luckblockcobblemon, uses the luck block as its icon and lists the
 * three mod blocks.
 */
package net.briretra.luckblockcobblemon.item;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.block.ModBlocks;
import net.briretra.luckblockcobblemon.platform.Platform;
import net.briretra.luckblockcobblemon.registry.Registrar;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's creative tab, registered after the block items it lists.
 */
public final class ModItemGroups {
    public static CreativeModeTab LUCK_BLOCK_COBBLEMON_GROUP;

    private ModItemGroups() {
    }

    public static void register(Registrar registrar) {
        // The icon and displayItems lambdas read the ModBlocks fields when the game calls them,
        // not during this registration.
        LUCK_BLOCK_COBBLEMON_GROUP = registrar.register(Registries.CREATIVE_MODE_TAB, LuckBlockCobblemon.MOD_ID,
                () -> Platform.get().creativeTabBuilder()
                        .title(Component.translatable("itemGroup." + LuckBlockCobblemon.MOD_ID))
                        .icon(() -> new ItemStack(ModBlocks.LUCK_BLOCK_VANILLA))
                        .displayItems((parameters, output) -> {
                            // accept takes each block as an ItemLike and lists it by its block
                            // item, so the block items must already be registered when the
                            // contents are built.
                            output.accept(ModBlocks.LUCK_BLOCK_VANILLA);
                            output.accept(ModBlocks.OBSIDIAN_LEAF);
                            output.accept(ModBlocks.CUSTOM_TRAPDOOR);
                        })
                        .build());
    }
}
