/*
 * Block that only a diamond or netherite axe held in the main hand can mine.
 */
package net.briretra.luckblockcobblemon.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ObsidianLeafBlock extends Block {
    public ObsidianLeafBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    public float getDestroyProgress(BlockState state, Player player, BlockGetter world, BlockPos pos) {
        ItemStack tool = player.getMainHandItem();
        // Any other tool, or an empty hand, gives zero progress per tick, so the block never
        // breaks for that player; with either axe, the normal hardness-based speed applies.
        if (!tool.is(Items.DIAMOND_AXE) && !tool.is(Items.NETHERITE_AXE)) {
            return 0.0f;
        }
        return super.getDestroyProgress(state, player, world, pos);
    }
}
