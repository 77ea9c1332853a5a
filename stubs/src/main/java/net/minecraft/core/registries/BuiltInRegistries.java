// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Block> BLOCK = registerSimple(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = registerSimple(Registries.ITEM, "air");
    public static final Registry<Feature<?>> FEATURE = registerSimple(Registries.FEATURE, null);
    public static final Registry<StructureProcessorType<?>> STRUCTURE_PROCESSOR = registerSimple(Registries.STRUCTURE_PROCESSOR, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registerSimple(Registries.CREATIVE_MODE_TAB, null);

    /**
     * Takes a default path, where Minecraft splits this into registerSimple and registerDefaulted.
     */
    public static <T> Registry<T> registerSimple(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        ResourceLocation defaultKey = defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath);
        return Registry.register(REGISTRY, key.location(), new Registry<>(key, defaultKey));
    }
}
