// Stand-in.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public class EntityPlayer {
	private final GameProfile profile;
	/**
	 * This connection exists from construction here, whereas the server assigns it to a real
	 * EntityPlayer at login.
	 */
	public PlayerConnection playerConnection = new PlayerConnection(this);

	public EntityPlayer(GameProfile profile) { this.profile = profile; }

	public GameProfile getProfile() { return profile; }
}
