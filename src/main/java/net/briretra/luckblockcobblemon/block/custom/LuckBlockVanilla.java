/*
 * Directional block that triggers a luck event from the vanilla luck handler when a player breaks
 * it, on the server only.
 */
package net.briretra.luckblockcobblemon.block.custom;

import net.briretra.luckblockcobblemon.handler.LuckyBlockHandlerVanilla;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class LuckBlockVanilla extends BaseDirectionalBlock {

    public LuckBlockVanilla(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    public BlockState playerWillDestroy(Level world, BlockPos pos, BlockState state, Player player) {
        // Creative players skip the luck event unless the handler allows creative breaking; the
        // normal destroy behaviour still runs either way.
        if (player.isCreative() && !LuckyBlockHandlerVanilla.isBreakCreativeAllowed()) {
            return super.playerWillDestroy(world, pos, state, player);
        }

        // This check keeps the client-side call for the same break from running the event a second
        // time.
        if (!world.isClientSide && world instanceof ServerLevel serverWorld) {
            LuckyBlockHandlerVanilla.handleLuckEvent(serverWorld, pos, 0, serverWorld.random);
        }

        return super.playerWillDestroy(world, pos, state, player);
    }
}
