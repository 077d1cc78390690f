// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public final ClientPacketListener connection = new ClientPacketListener();
	public int permissionLevel;

	public LocalPlayer(ClientLevel level, UUID uuid, String name) {
		super(level, uuid, name);
	}

	/**
	 * Ignores game mode; Minecraft also needs creative mode for this.
	 */
	public boolean canUseGameMasterBlocks() {
		return permissionLevel >= 2;
	}
}
