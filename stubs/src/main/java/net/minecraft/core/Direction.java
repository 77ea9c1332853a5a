// Stand-in for Minecraft's Direction.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private static final Direction[] BY_Y_ROT = {SOUTH, WEST, NORTH, EAST};
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The horizontal direction of a yaw, 0 being south. */
    public static Direction fromYRot(double yRot) { return BY_Y_ROT[Math.floorMod((int) Math.floor(yRot / 90.0D + 0.5D), 4)]; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }

    @Override
    public String toString() { return name().toLowerCase(Locale.ROOT); }
}
