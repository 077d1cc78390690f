// Stand-in for Minecraft's DisplayInfo: an advancement's title, type and whether its completion is announced in chat.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public record DisplayInfo(Component getTitle, AdvancementType getType, boolean shouldAnnounceChat) {
}
