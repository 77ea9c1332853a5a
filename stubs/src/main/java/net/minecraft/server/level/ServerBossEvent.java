// Stand-in for Minecraft's ServerBossEvent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            player.connection.bossBars.add(this);
            // This stub only prints a line, where Minecraft sends the player a boss-bar packet.
            System.out.println("[bossbar] shown: " + getName().getString());
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            player.connection.bossBars.remove(this);
            System.out.println("[bossbar] hidden: " + getName().getString());
        }
    }

    public void removeAllPlayers() { new ArrayList<>(players).forEach(this::removePlayer); }
}
