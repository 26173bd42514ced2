// Stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet {
	/**
	 * The entity is ignored; the server's packet copies its data.
	 */
	public PacketPlayOutNamedEntitySpawn(EntityPlayer entity) {}
}
