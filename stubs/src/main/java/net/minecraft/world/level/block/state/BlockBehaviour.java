// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;

public abstract class BlockBehaviour {
    private final float destroyTime;

    protected BlockBehaviour(Properties properties) { destroyTime = properties.destroyTime; }

    /** The share of the block broken per tick, bare-handed; 0 for an unbreakable block. */
    public float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (destroyTime < 0.0F) {
            return 0.0F;
        }
        // Always divides by 30 and ignores the player's tool and dig speed, which Minecraft
        // weighs.
        return destroyTime == 0.0F ? 1.0F : 1.0F / destroyTime / 30.0F;
    }

    public static class Properties {
        private float destroyTime;
        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties strength(float strength) { return strength(strength, strength); }
    }
}
