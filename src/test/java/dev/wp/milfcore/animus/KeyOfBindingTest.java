/*
 * Checks that a Key of Binding, held in the off hand or worn in the bindingkey curio slot, decides
 * the binding an IBindable item gets. Each test gets a fresh host and three new players. bound
 * binds a stack to a given player through the item's own bind. of builds the Binding that
 * getBinding is expected to return.
 */
package dev.wp.milfcore.animus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.breakinblocks.animusnv.items.ItemKeyBinding;
import com.breakinblocks.neovitae.common.datacomponent.Binding;
import com.breakinblocks.neovitae.common.event.CommonEventHandler;
import com.breakinblocks.neovitae.common.item.IBindable;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

import top.theillusivec4.curios.api.CuriosApi;

/** Job 24: a bound Key of Binding in the off hand or the bindingkey curio slot supplies the binding. */
class KeyOfBindingTest {
	/**
	 * A bare IBindable item, so the only binding logic involved is the interface's and the mod's.
	 */
	static class Dagger extends Item implements IBindable {
		Dagger() { super(new Item.Properties()); }
	}

	final ItemKeyBinding key = new ItemKeyBinding();
	final Dagger dagger = new Dagger();
	Player alice, bob, carol;

	@BeforeEach
	void start() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		var level = new MinecraftServer().overworld();
		alice = new Player(level, UUID.randomUUID(), "Alice");
		bob = new Player(level, UUID.randomUUID(), "Bob");
		carol = new Player(level, UUID.randomUUID(), "Carol");
	}

	ItemStack bound(IBindable item, Player player) {
		ItemStack stack = new ItemStack((Item) item);
		// bind is called with the given player, but any key that player carries can replace the
		// binding that results.
		item.bind(player, stack);
		return stack;
	}

	static Binding of(Player player) {
		return new Binding(player.getUUID());
	}

	@Test
	void usingAnItemWithAKeyInTheOffHandGivesTheKeysBinding() {
		bob.setItemInHand(InteractionHand.OFF_HAND, bound(key, alice));
		bob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(dagger));
		// The interaction binds Bob's main-hand dagger. Because Bob holds Alice's key in his off
		// hand, the dagger must end up with Alice's binding, not Bob's.
		CommonEventHandler.onInteract(bob, InteractionHand.MAIN_HAND);
		assertEquals(of(alice), dagger.getBinding(bob.getMainHandItem()));
	}

	@Test
	void offHandKeyWinsOverCurioKeyAndKeysKeepTheirOwn() {
		// With no key anywhere, binding a dagger as Bob gives Bob's binding.
		assertEquals(of(bob), dagger.getBinding(bound(dagger, bob)));
		CuriosApi.getCuriosInventory(bob).orElseThrow().getStacksHandler("bindingkey").orElseThrow().getStacks()
				.setStackInSlot(0, bound(key, carol));
		assertEquals(of(carol), dagger.getBinding(bound(dagger, bob)));
		// Bob now has Carol's key in the curio slot and Alice's key in the off hand; the off-hand
		// key decides.
		bob.setItemInHand(InteractionHand.OFF_HAND, bound(key, alice));
		assertEquals(of(alice), dagger.getBinding(bound(dagger, bob)));
		// A key being bound is not overridden by Bob's other keys and keeps Bob's own binding.
		assertEquals(of(bob), key.getBinding(bound(key, bob)));
	}
}
