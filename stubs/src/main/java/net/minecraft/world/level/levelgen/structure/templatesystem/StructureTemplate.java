// Stand-in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks;

    public StructureTemplate(List<StructureBlockInfo> blocks) { this.blocks = blocks; }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        for (StructureBlockInfo local : blocks) {
            BlockPos pos = local.pos();
            // Offset only: no rotation or mirror, unlike Minecraft.
            StructureBlockInfo info = new StructureBlockInfo(offset.offset(pos.getX(), pos.getY(), pos.getZ()), local.state(), local.nbt());
            for (StructureProcessor processor : settings.getProcessors()) {
                if (info != null) {
                    info = processor.processBlock(level, offset, pivot, local, info, settings);
                }
            }
            if (info != null) {
                level.setBlock(info.pos(), info.state(), flags);
            }
        }
        // Always true; Minecraft returns false for an empty template.
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
}
