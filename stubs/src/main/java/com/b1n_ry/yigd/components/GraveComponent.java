// Stand-in for YIGD's GraveComponent: a grave; placing it adds it to its level's graves.
package com.b1n_ry.yigd.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.phys.Vec3;

public record GraveComponent(ResolvableProfile owner, InventoryComponent inventory, ExpComponent exp, ServerLevel world,
		Vec3 pos, Component deathMessage, UUID killerId) {
	/**
	 * Graves are kept in memory only, unlike YIGD, which saves them with the world.
	 */
	private static final Map<ServerLevel, List<GraveComponent>> PLACED = new WeakHashMap<>();

	public static List<GraveComponent> placedIn(ServerLevel world) {
		return PLACED.computeIfAbsent(world, w -> new ArrayList<>());
	}
}
