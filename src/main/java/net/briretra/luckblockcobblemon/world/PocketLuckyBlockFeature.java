/*
 * A worldgen feature that picks one random column in the origin's chunk and finds its generated
 * surface. It places a lucky block there only when the cell is air and the block beneath is solid.
 */
package net.briretra.luckblockcobblemon.world;

import com.mojang.serialization.Codec;

import net.briretra.luckblockcobblemon.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Puts a lucky block on the surface of one random column of the chunk being generated.
 */
public class PocketLuckyBlockFeature extends Feature<NoneFeatureConfiguration> {
    public PocketLuckyBlockFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // The column is picked inside the chunk that holds the origin.
        int x = (context.origin().getX() & ~15) + random.nextInt(16);
        int z = (context.origin().getZ() & ~15) + random.nextInt(16);
        // The WORLD_SURFACE_WG height is the first y above the highest non-air block, so pos is
        // the cell just above the surface.
        BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z), z);
        // Returning false reports that nothing was placed, for example above water, which is not
        // solid.
        if (!level.getBlockState(pos).isAir() || !level.getBlockState(pos.below()).isSolid()) {
            return false;
        }
        // Flag 2 updates clients without neighbour updates.
        return level.setBlock(pos, ModBlocks.LUCK_BLOCK_VANILLA.defaultBlockState(), 2);
    }
}
