// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Bare markers here; Minecraft's are SimpleParticleType instances.
     */
    public static final ParticleOptions SOUL_FIRE_FLAME = new ParticleOptions() { };
    public static final ParticleOptions REVERSE_PORTAL = new ParticleOptions() { };
    public static final ParticleOptions EXPLOSION_EMITTER = new ParticleOptions() { };
}
