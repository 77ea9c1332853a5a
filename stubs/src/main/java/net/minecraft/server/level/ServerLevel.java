// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements WorldGenLevel {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public ServerLevel(MinecraftServer server) {}
    /**
     * Ticking here only advances the game time, unlike Minecraft, which also runs entities, blocks
     * and weather.
     */
    public void tick(BooleanSupplier hasTimeLeft) { gameTime++; }
    public List<ServerPlayer> players() { return players; }
    public void addNewPlayer(ServerPlayer player) { players.add(player); }
    public StructureTemplateManager getStructureManager() { return structureManager; }

    /** The nearest player within the distance; creativePlayers true leaves creative players out. */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        Vec3 at = new Vec3(x, y, z);
        for (ServerPlayer player : players) {
            if (player.distanceToSqr(at) <= distance * distance && !(creativePlayers && player.isCreative())
                    && (nearest == null || player.distanceToSqr(at) < nearest.distanceToSqr(at))) {
                nearest = player;
            }
        }
        return nearest;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // Sends nothing and gives 0, unlike Minecraft, which returns how many players got the
        // particles.
        return 0;
    }
}
