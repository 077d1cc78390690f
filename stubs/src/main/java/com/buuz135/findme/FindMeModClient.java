// Stand-in for FindMe's FindMeModClient: notes the stack whose tooltip was drawn last and, on its key, searches for it.
package com.buuz135.findme;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;
import dev.architectury.event.events.client.ClientTooltipEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class FindMeModClient {
	public static final KeyMapping FIND = new KeyMapping("key.findme.search", GLFW.GLFW_KEY_Y, "key.categories.findme");
	public static ItemStack lastRenderedStack = ItemStack.EMPTY;
	public static long lastTooltipTime;
	public static final List<ItemStack> searches = new ArrayList<>();

	public static void init() {
		ClientTooltipEvent.ITEM.add((stack, lines) -> {
			lastRenderedStack = stack;
			lastTooltipTime = Minecraft.getInstance().level.getGameTime();
		});
		ClientTooltipEvent.ITEM.add((stack, lines) -> lines.add(Component.translatable("tooltip.findme.search")));
		ClientRawInputEvent.KEY_PRESSED.add((client, keyCode, scanCode, action, modifiers) -> {
			if (!FIND.isActiveAndMatches(InputConstants.getKey(keyCode, scanCode)))
				return EventResult.pass();
			searches.add(lastRenderedStack);
			return EventResult.interruptTrue();
		});
	}
}
