/*
 * Checks the MixinSquared canceller that the agent loaded from its service file. It cancels
 * Elysium's ItemStackMixin and IItemExtensionMixin, whatever their targets are, and nothing else.
 */
package dev.wp.milfcore.elysium;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;

/** Job 26: MixinSquared finds the canceller through its service file; it cancels exactly Elysium's two item mixins. */
class ElysiumCancellerTest {
	@Test
	void cancelsExactlyTheTwoElysiumItemMixins() {
		// The agent collects every canceller it finds; this one is picked out by its full class
		// name.
		var canceller = Agent.CANCELLERS.stream()
				.filter(c -> c.getClass().getName().equals("dev.wp.milfcore.mixin.ElysiumMixinCanceller")).findFirst().orElseThrow();
		String elysium = "net.jadenxgamer.elysium_api.impl.mixin.item.";
		List<String> targets = List.of("net.minecraft.world.item.ItemStack");
		// The second case passes an empty target list and is still cancelled. The last case has
		// the same simple name in another package and is not, so the match is on the full mixin
		// name.
		assertEquals(List.of(true, true, false, false), List.of(canceller.shouldCancel(targets, elysium + "ItemStackMixin"),
				canceller.shouldCancel(List.of(), elysium + "IItemExtensionMixin"), canceller.shouldCancel(targets, elysium + "ItemMixin"),
				canceller.shouldCancel(targets, "other.mixin.item.ItemStackMixin")));
	}
}
