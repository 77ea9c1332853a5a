// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float yRot;
    private boolean removed;

    protected Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void moveTo(Vec3 position) { this.position = position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public double distanceToSqr(Vec3 other) { return position.distanceToSqr(other); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    /**
     * Only flags the entity, while Minecraft also takes it out of the level.
     */
    public void discard() { removed = true; }

    @Override
    public String toString() { return getClass().getSimpleName() + " at " + blockPosition(); }
}
