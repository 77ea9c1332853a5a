// Stand-in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

public class ServerGamePacketListenerImpl {
    /** The boss bars this client shows. */
    public final Set<BossEvent> bossBars = new LinkedHashSet<>();
    /**
     * Prints the packet; Minecraft sends it to the client.
     */
    public void send(Packet<?> packet) { System.out.println("[client] " + packet); }
}
