// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    public boolean hasPermission(int level) { return player.getPermissionLevel() >= level; }
    public ServerLevel getLevel() { return player.serverLevel(); }
    public ServerPlayer getPlayer() { return player; }

    /**
     * Ignores broadcastToAdmins, which in Minecraft also tells other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        player.displayClientMessage(message.get(), false);
    }
}
