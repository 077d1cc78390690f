// Stand-in for Minecraft's Entity: position, level, id and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final UUID uuid;
	private Level level;
	private Vec3 position = new Vec3(0, 0, 0);
	private RemovalReason removalReason;
	private boolean shiftKeyDown;

	public Entity(Level level, UUID uuid) {
		this.level = level;
		this.uuid = uuid;
	}

	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public UUID getUUID() { return uuid; }
	public RegistryAccess registryAccess() { return level.registryAccess(); }

	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

	public boolean isSpectator() {
		return false;
	}

	public boolean isRemoved() { return removalReason != null; }
	public RemovalReason getRemovalReason() { return removalReason; }

	/**
	 * Each call overwrites the reason here; Minecraft keeps the first reason set and also ends
	 * riding.
	 */
	public void remove(RemovalReason reason) {
		removalReason = reason;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) {
			this.destroy = destroy;
		}

		public boolean shouldDestroy() {
			return destroy;
		}
	}
}
