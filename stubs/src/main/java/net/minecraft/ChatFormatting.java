// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only six of Minecraft's constants.
     */
    DARK_RED, RED, GOLD, GRAY, AQUA, BOLD
}
