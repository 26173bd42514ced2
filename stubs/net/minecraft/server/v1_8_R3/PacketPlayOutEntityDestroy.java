// Stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet {
	/**
	 * The ids are ignored; the server's packet carries them.
	 */
	public PacketPlayOutEntityDestroy(int... ids) {}
}
