// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new);
    private final Function<Level, T> factory;

    public EntityType(Function<Level, T> factory) { this.factory = factory; }
    public T create(Level level) { return factory.apply(level); }
}
