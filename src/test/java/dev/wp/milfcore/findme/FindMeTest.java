/*
 * Checks that FindMe's key searches only for a stack whose tooltip was shown within the last two
 * game ticks. tooltip hands a stack to every item-tooltip handler, which records it as hovered.
 * press feeds the key to the raw key handlers and stops at the first one that interrupts.
 * FindMeModClient.searches records what was searched.
 */
package dev.wp.milfcore.findme;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.buuz135.findme.FindMeModClient;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;
import dev.architectury.event.events.client.ClientTooltipEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import stubs.host.Agent;
import stubs.host.Host;

/** Job 18: FindMe's key searches only while a stack is hovered. */
class FindMeTest {
	/** The FindMe key pressed, as the keyboard handler hands it to each handler until one interrupts. */
	static EventResult press(Minecraft mc) {
		// Returns the first interrupting result or pass, so a handler that interrupts decides the
		// result for the whole key press.
		return ClientRawInputEvent.KEY_PRESSED.stream().map(h -> h.keyPressed(mc, GLFW.GLFW_KEY_Y, 0, GLFW.GLFW_PRESS, 0))
				.filter(EventResult::interruptsFurtherEvaluation).findFirst().orElse(EventResult.pass());
	}

	static void tooltip(ItemStack stack) {
		// A fresh list each time, because only the stack and the moment of the call matter.
		ClientTooltipEvent.ITEM.forEach(handler -> handler.append(stack, new ArrayList<>()));
	}

	@Test
	void findKeySearchesOnlyAStackWhoseTooltipIsFresh() {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		FindMeModClient.init();
		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = new ClientLevel(new RegistryAccess());
		ItemStack diamond = new ItemStack(Items.DIAMOND);
		mc.level = level;
		level.setGameTime(100);
		tooltip(diamond);
		mc.level = null;
		// With no level there is no game time to check against, so the key passes.
		assertEquals(EventResult.pass(), press(mc));
		mc.level = level;
		level.setGameTime(103);
		// At 103 the tooltip from 100 is three ticks old and too old.
		assertEquals(EventResult.pass(), press(mc));
		level.setGameTime(102);
		// Going back to 102, two ticks after the tooltip, the key searches and interrupts further
		// handling.
		assertEquals(EventResult.interruptTrue(), press(mc));
		// An empty stack's tooltip replaces the hovered diamond, so the next press passes.
		tooltip(ItemStack.EMPTY);
		assertEquals(EventResult.pass(), press(mc));
		// Of all the presses, only the one at 102 searched, and it searched for the diamond.
		assertEquals(List.of(diamond), FindMeModClient.searches);
	}
}
