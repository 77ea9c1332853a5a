// Stand-in for Minecraft's PlacedFeature.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public record PlacedFeature(Feature<?> feature, Object config) {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        // Places once at origin, without Minecraft's placement modifiers.
        return ((Feature) feature).place(new FeaturePlaceContext<>(level, random, origin, config));
    }
}
