// Stand-in for Minecraft's Level: side, game time and registries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
	private final boolean clientSide;
	private final RegistryAccess registries;
	private long gameTime;

	public Level(boolean clientSide, RegistryAccess registries) {
		this.clientSide = clientSide;
		this.registries = registries;
	}

	public boolean isClientSide() { return clientSide; }
	public RegistryAccess registryAccess() { return registries; }
	public long getGameTime() { return gameTime; }
	public void setGameTime(long time) { gameTime = time; }
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
