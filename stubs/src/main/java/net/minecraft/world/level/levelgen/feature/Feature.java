// Stand-in for Minecraft's Feature.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

public abstract class Feature<FC> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }

    /** Decodes the config of a configured feature of this type. */
    public Codec<FC> configCodec() { return configCodec; }
    public abstract boolean place(FeaturePlaceContext<FC> context);
}
