package net.briretra.luckblockcobblemon.structure;

import com.mojang.serialization.MapCodec;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Blends a template's natural ground into the terrain: each ground block of the template becomes the
 * ground block found most often around the spot where it lands. Other blocks are placed as they are.
 */
public class AdaptiveBlockProcessor extends StructureProcessor {
    /**
     * The processor has no fields, so every decoded instance behaves the same.
     */
    public static final MapCodec<AdaptiveBlockProcessor> CODEC = MapCodec.unit(AdaptiveBlockProcessor::new);

    /** In this order, the first of equally common blocks wins. */
    private static final List<Block> NATURAL_GROUND = List.of(Blocks.GRASS_BLOCK, Blocks.DIRT, Blocks.SAND, Blocks.STONE);
    /**
     * Together the two radii sample a box of 5 by 3 by 5, which is 75 blocks.
     */
    private static final int HORIZONTAL_RADIUS = 2;
    private static final int VERTICAL_RADIUS = 1;

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos,
                                                            StructureTemplate.StructureBlockInfo blockInfo,
                                                            StructureTemplate.StructureBlockInfo relativeBlockInfo,
                                                            StructurePlaceSettings settings) {
        // Anything that is not natural ground is placed unchanged.
        if (!NATURAL_GROUND.contains(relativeBlockInfo.state().getBlock())) {
            return relativeBlockInfo;
        }
        // This is the position where the block lands in the world, so the terrain is sampled
        // around that spot.
        BlockPos at = relativeBlockInfo.pos();
        Map<Block, Integer> counts = new HashMap<>();
        // The box includes the landing spot itself and any air. Air is counted but can never be
        // chosen.
        for (int dx = -HORIZONTAL_RADIUS; dx <= HORIZONTAL_RADIUS; dx++) {
            for (int dy = -VERTICAL_RADIUS; dy <= VERTICAL_RADIUS; dy++) {
                for (int dz = -HORIZONTAL_RADIUS; dz <= HORIZONTAL_RADIUS; dz++) {
                    // Example: 20 stone, 20 dirt and 35 air give dirt. Stone and dirt tie, and
                    // dirt comes first in NATURAL_GROUND.
                    counts.merge(level.getBlockState(at.offset(dx, dy, dz)).getBlock(), 1, Integer::sum);
                }
            }
        }
        // With no ground around at all the template's own block stays.
        return NATURAL_GROUND.stream().filter(counts::containsKey).max(Comparator.comparing(counts::get))
                .map(ground -> new StructureTemplate.StructureBlockInfo(at, ground.defaultBlockState(), relativeBlockInfo.nbt()))
                .orElse(relativeBlockInfo);
    }

    @Override
    protected StructureProcessorType<?> getType() {
        // Null until the type is registered. The field is read on every call, so it only has to be
        // set before templates are placed.
        return LuckBlockCobblemon.ADAPTIVE_BLOCK_PROCESSOR;
    }
}
