// Stand-in.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.properties.Property;

public class PacketPlayOutPlayerInfo implements Packet {
	/**
	 * Game mode and latency updates, two of the server's five actions, are left out.
	 */
	public enum EnumPlayerInfoAction { ADD_PLAYER, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }

	private final EnumPlayerInfoAction action;
	private final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		this.players = players;
	}

	public String toString() {
		String text = "PacketPlayOutPlayerInfo " + action;
		for (EntityPlayer player : players) {
			text += " " + player.getProfile().getName();
			for (Property textures : player.getProfile().getProperties().get("textures")) text += " textures=" + textures.getValue();
		}
		return text;
	}
}
