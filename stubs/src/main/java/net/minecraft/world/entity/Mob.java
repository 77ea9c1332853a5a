// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;

    protected Mob(Level level) { super(level); }
    public void setPersistenceRequired() { persistenceRequired = true; }
}
