/*
 * Trapdoor block with no behaviour of its own; it passes the block set type and properties
 * straight to the vanilla trapdoor constructor.
 */
package net.briretra.luckblockcobblemon.block.custom;

import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class CustomTrapdoorBlock extends TrapDoorBlock {
    public CustomTrapdoorBlock(BlockSetType blockSetType, BlockBehaviour.Properties settings) {
        super(blockSetType, settings);
    }
}
