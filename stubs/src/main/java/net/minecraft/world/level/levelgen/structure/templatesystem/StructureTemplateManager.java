// Stand-in for Minecraft's StructureTemplateManager.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplateManager {
    public Optional<StructureTemplate> get(ResourceLocation id) {
        // Reads the classpath file on every call with no cache, unlike Minecraft's manager.
        InputStream file = getClass().getResourceAsStream("/data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt");
        if (file == null) {
            return Optional.empty();
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(file)))) {
            in.readByte();
            in.readUTF();
            Map<?, ?> root = (Map<?, ?>) read(in, 10);
            List<BlockState> palette = new ArrayList<>();
            for (Object entry : (List<?>) root.get("palette")) {
                String name = (String) ((Map<?, ?>) entry).get("Name");
                // Properties are ignored, so each palette entry becomes the block's default state.
                palette.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name)).defaultBlockState());
            }
            List<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>();
            for (Object entry : (List<?>) root.get("blocks")) {
                Map<?, ?> block = (Map<?, ?>) entry;
                List<?> pos = (List<?>) block.get("pos");
                blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos((Integer) pos.get(0), (Integer) pos.get(1),
                        (Integer) pos.get(2)), palette.get((Integer) block.get("state")), null));
            }
            return Optional.of(new StructureTemplate(blocks));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** One NBT payload of the tag types a structure file uses, as Java numbers, strings, lists and maps. */
    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 9:
                int elementType = in.readByte();
                List<Object> list = new ArrayList<>();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(in, elementType));
                }
                return list;
            case 10:
                Map<String, Object> compound = new HashMap<>();
                for (int tagType = in.readByte(); tagType != 0; tagType = in.readByte()) {
                    compound.put(in.readUTF(), read(in, tagType));
                }
                return compound;
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
