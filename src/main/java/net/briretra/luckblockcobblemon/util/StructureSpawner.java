/*
 * Loads the luckornot template from the server's structure manager and places it a fixed distance
 * in front of a player. It adds AdaptiveBlockProcessor so the template's ground blocks blend into
 * the terrain. A missing player or a missing template only logs and places nothing.
 */
package net.briretra.luckblockcobblemon.util;

import java.util.Optional;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.structure.AdaptiveBlockProcessor;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places the mod's structure templates in the world.
 */
public final class StructureSpawner {
    private static final ResourceLocation LUCK_OR_NOT = LuckBlockCobblemon.id("luckornot");
    private static final int DISTANCE_IN_FRONT = 3;

    private StructureSpawner() {
    }

    /** Places luckornot a few blocks in front of the player, at the height of their feet. */
    public static void spawnLuckOrNot(ServerLevel level, ServerPlayer player) {
        if (player == null) {
            System.out.println("[LuckyBlockCobblemon] luckornot needs a player to place it in front of.");
            return;
        }
        // The manager's get answers an empty Optional when no template with this id can be found.
        Optional<StructureTemplate> template = level.getStructureManager().get(LUCK_OR_NOT);
        if (template.isEmpty()) {
            System.out.println("[LuckyBlockCobblemon] Structure template not found: " + LUCK_OR_NOT);
            return;
        }
        // Steps three blocks along the player's horizontal facing. Example: feet at 0 64 0 facing
        // south (+z) give the origin 0 64 3, the corner the template extends from.
        BlockPos origin = player.blockPosition().relative(player.getDirection(), DISTANCE_IN_FRONT);
        StructurePlaceSettings settings = new StructurePlaceSettings().addProcessor(new AdaptiveBlockProcessor());
        // The origin serves as both placement position and pivot, with no rotation or mirror set.
        // Flag 2 sends the placed blocks to clients.
        template.get().placeInWorld(level, origin, origin, settings, level.random, 2);
        System.out.println("[LuckyBlockCobblemon] Placed " + LUCK_OR_NOT + " at " + origin);
    }
}
