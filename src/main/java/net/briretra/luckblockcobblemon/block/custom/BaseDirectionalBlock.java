/*
 * Keeps a horizontal FACING property, north by default, and on placement turns it toward the
 * entity that placed the block. For example, a player looking north gets a block facing south.
 */
package net.briretra.luckblockcobblemon.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A horizontally facing block whose front, once placed, looks back at the player who placed it.
 */
public class BaseDirectionalBlock extends HorizontalDirectionalBlock {

    public BaseDirectionalBlock(BlockBehaviour.Properties settings) {
        super(settings);
        // This north value is what every block starts with until setPlacedBy overrides it.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here. Without it, the setValue calls above and below would fail,
        // since the state has no such property.
        builder.add(FACING);
    }

    @Override
    public void setPlacedBy(Level world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Without a placer, the block keeps the state it was placed with.
        if (placer != null) {
            // Flag 2 sends the new state to clients without a neighbour update.
            world.setBlock(pos, state.setValue(FACING, placer.getDirection().getOpposite()), 2);
        }
    }
}
