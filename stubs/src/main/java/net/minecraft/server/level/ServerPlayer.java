// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level) { super(level); }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Always reports a change, unlike Minecraft, which returns false when the mode is already
        // set.
        return true;
    }

    @Override
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public int getPermissionLevel() { return permissionLevel; }

    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }
}
