// Stand-in for Minecraft's RandomSource, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new LegacyRandomSource(new Random().nextLong()); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    default int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }

    final class LegacyRandomSource extends Random implements RandomSource {
        LegacyRandomSource(long seed) { super(seed); }
    }
}
