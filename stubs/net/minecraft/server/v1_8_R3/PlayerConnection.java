// Stand-in.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	private final EntityPlayer player;

	public PlayerConnection(EntityPlayer player) { this.player = player; }

	public void sendPacket(Packet packet) {
		// Prints the packet instead of sending it to a client.
		System.out.println("[" + player.getProfile().getName() + "] <- " + (packet instanceof PacketPlayOutPlayerInfo ? packet : packet.getClass().getSimpleName()));
	}
}
