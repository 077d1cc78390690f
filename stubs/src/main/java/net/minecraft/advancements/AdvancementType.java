// Stand-in for Minecraft's AdvancementType: builds the chat announcement of a completed advancement.
package net.minecraft.advancements;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public enum AdvancementType {
	/**
	 * Only TASK here; Minecraft also has GOAL and CHALLENGE.
	 */
	TASK;

	public MutableComponent createAnnouncement(AdvancementHolder advancement, ServerPlayer player) {
		return Component.translatable("chat.type.advancement." + name().toLowerCase(Locale.ROOT), player.getName(),
				advancement.value().display().orElseThrow().getTitle());
	}
}
