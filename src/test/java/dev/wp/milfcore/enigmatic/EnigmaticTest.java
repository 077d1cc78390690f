/*
 * Checks how YIGD's grave works together with Enigmatic Legacy's death handling, and milfcore's
 * changes to the Ode to Living. start registers the game-bus listeners in game order, puts the Ode
 * in a player's inventory and uses it once on a cow. die and use then drive deaths and sneak uses
 * and read back graves and messages. bound is a stick with the eternal binding curse, rebuilt by
 * every start.
 */
package dev.wp.milfcore.enigmatic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import auviotre.enigmatic.legacy.contents.item.books.LivingOde;
import auviotre.enigmatic.legacy.contents.item.rings.CursedRing;
import auviotre.enigmatic.legacy.registries.EnigmaticEnchantments;
import auviotre.enigmatic.legacy.registries.EnigmaticItems;

import com.b1n_ry.yigd.compat.CuriosCompat;
import com.b1n_ry.yigd.components.GraveComponent;
import com.b1n_ry.yigd.events.ServerEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.DropRulesEvent;

/** Jobs 16 and 17: YIGD's grave after Enigmatic Legacy's death handling; the Ode to Living's changed list. */
class EnigmaticTest {
	static final String WARN = "message.milfcore.ode_to_living.reset_warning", ODE = "tooltip.milfcore.ode_to_living_";
	static ItemStack bound;

	/** The mods' listeners on the game bus, as the game registers them; a player at (5, 70, 5) holding the Ode, used on a cow. */
	static ServerPlayer start(boolean enigmaticDeath) {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		// Enigmatic's handlers are registered before YIGD's, so they see the death first. Without
		// them the tests observe YIGD alone.
		if (enigmaticDeath)
			NeoForge.EVENT_BUS.register(CursedRing.Events.class);
		NeoForge.EVENT_BUS.register(LivingOde.Events.class);
		NeoForge.EVENT_BUS.register(new ServerEventHandler());
		MinecraftServer server = new MinecraftServer();
		bound = new ItemStack(Items.STICK);
		// The curse is registered on this server's registry at level 1, so bound counts as cursed
		// with eternal binding there.
		bound.set(EnchantmentHelper.ENCHANTMENTS, Map.of(server.registryAccess().register(EnigmaticEnchantments.ETERNAL_BINDING_CURSE, new Enchantment(1)), 1));
		ServerPlayer player = new ServerPlayer(server, server.overworld(), UUID.randomUUID(), "Dev");
		player.setPos(5, 70, 5);
		player.getInventory().items.set(0, new ItemStack(EnigmaticItems.ODE_TO_LIVING));
		useOn(player, new Animal(player.level(), UUID.randomUUID()));
		return player;
	}

	static List<GraveComponent> die(ServerPlayer player, ItemStack... carried) {
		for (int i = 0; i < carried.length; i++)
			player.getInventory().items.set(i, carried[i]);
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource("fall", null)));
		// Returns every grave placed in the player's current level, including graves from earlier
		// deaths of the same player.
		return GraveComponent.placedIn(player.serverLevel());
	}

	static void useOn(Player player, LivingEntity target) {
		EnigmaticItems.ODE_TO_LIVING.interactLivingEntity(player.getMainHandItem(), player, target, null);
	}

	/** Sneak-uses the Ode at the given game times (a negative time: a plain use); returns every message shown so far. */
	static List<String> use(Player player, long... times) {
		for (long time : times) {
			// A negative time is used at its absolute value without sneaking. For example, -63
			// becomes a plain use at game time 63.
			player.level().setGameTime(Math.abs(time));
			player.setShiftKeyDown(time >= 0);
			EnigmaticItems.ODE_TO_LIVING.use(player.level(), player, InteractionHand.MAIN_HAND);
		}
		// Returns every message shown since start, not just the ones from this call.
		return player.shownMessages.stream().map(Component::getString).toList();
	}

	@Test
	void oneGraveAtTheDeathPositionAfterEnigmaticAndNoneFromYigdAlone() {
		List<GraveComponent> graves = die(start(true), new ItemStack(Items.DIAMOND), bound);
		assertEquals(List.of(new Vec3(5, 70, 5)), graves.stream().map(GraveComponent::pos).toList());
		// Enigmatic took the bound stick out before YIGD filled the grave.
		assertEquals(List.of(Items.DIAMOND), graves.get(0).inventory().items().stream().map(ItemStack::getItem).toList());
		// Without Enigmatic's handlers, YIGD alone places no grave for this death.
		assertEquals(List.of(), die(start(false), new ItemStack(Items.DIAMOND)));
	}

	@Test
	void anEscapeScrollPlacesTheGraveOneBlockBelowTheRespawnPoint() {
		ServerPlayer player = start(true);
		player.respawnLevel = new ServerLevel(player.server, player.serverLevel().getDataStorage());
		player.respawnPosition = new BlockPos(10, 64, -3);
		assertEquals(List.of(), die(player, new ItemStack(EnigmaticItems.ESCAPE_SCROLL)));
		// With the scroll, no grave is placed where the player died. The grave goes to the respawn
		// level, one block below (10, 64, -3), at (10, 63, -3).
		assertEquals(new Vec3(10, 63, -3), GraveComponent.placedIn(player.respawnLevel).get(0).pos());
	}

	@Test
	void stonesDropRulesComeOnceBeforeTheGraveAndTheStonesLeaveThePossessions() {
		ServerPlayer player = start(true);
		List<Integer> gravesWhenPosted = new ArrayList<>();
		NeoForge.EVENT_BUS.addListener(DropRulesEvent.class, e -> gravesWhenPosted.add(GraveComponent.placedIn(player.serverLevel()).size()));
		die(player, new ItemStack(Items.DIAMOND));
		die(player, new ItemStack(EnigmaticItems.BLESS_STONE), new ItemStack(EnigmaticItems.BLESS_STONE),
				new ItemStack(EnigmaticItems.CURSED_STONE), new ItemStack(Items.DIAMOND));
		// [1] means the event fired only once, during the stone death, when only the first death's
		// grave existed. That is, it fired before its own grave was placed.
		assertEquals(List.of(1), gravesWhenPosted);
		// Both kinds of stone are gone from the possessions and only the diamond remains.
		assertEquals(List.of(Items.DIAMOND), List.copyOf(CursedRing.POSSESSIONS.get(player)));
	}

	@Test
	void keptCuriosAreNeverBlockedWhileOthersKeepYigdsAnswer() {
		ServerPlayer player = start(true);
		var curios = CuriosApi.getCuriosInventory(player).orElseThrow().getCurios();
		List<ItemStack> worn = List.of(new ItemStack(EnigmaticItems.CURSED_RING), new ItemStack(EnigmaticItems.ENIGMATIC_AMULET), bound, new ItemStack(Items.DIAMOND));
		List<String> slots = List.of("ring", "necklace", "charm", "belt");
		List<Boolean> blocked = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			curios.get(slots.get(i)).getStacks().setStackInSlot(0, worn.get(i));
			// The cursed ring, the amulet and the bound stick are never blocked from unequipping.
			// The plain diamond in the belt slot gets YIGD's own answer, which here is true.
			blocked.add(new CuriosCompat.CuriosCompatComponent().blockUnequip(worn.get(i), slots.get(i), 0, player, false));
		}
		assertEquals(List.of(false, false, false, true), blocked);
	}

	@Test
	void aThrowInEnigmaticsHandlerStillLeavesTheGrave() {
		start(true);
		MinecraftServer bare = new MinecraftServer();
		// A player on a second, bare server. Its death post throws IllegalStateException, yet a
		// grave is still placed.
		ServerPlayer player = new ServerPlayer(bare, bare.overworld(), UUID.randomUUID(), "Dev");
		assertThrows(IllegalStateException.class, () -> die(player));
		assertEquals(1, GraveComponent.placedIn(player.serverLevel()).size());
	}

	@Test
	void odeUseAddsAHitRemovesAndOnlyListedAnimalsAreProtected() {
		ServerPlayer player = start(true);
		Animal cow = new Animal(player.level(), UUID.randomUUID()), pig = new Animal(player.level(), UUID.randomUUID());
		LivingEntity zombie = new LivingEntity(player.level(), UUID.randomUUID());
		// start already used the Ode on a different cow. Using it twice on this cow still leaves
		// the cow listed once.
		Stream.of(cow, zombie, cow).forEach(e -> useOn(player, e));
		// The zombie can be listed too, but being listed is not enough to protect it.
		assertEquals(List.of(true, true, false), Stream.of(cow, zombie, pig).map(e -> LivingOde.containInList(player.getMainHandItem(), e)).toList());
		// Whether each hit was cancelled: only the first on the listed cow, which it takes off the list.
		assertEquals(List.of(true, false, false, false), Stream.of(cow, zombie, pig, cow)
				.map(e -> NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(e, new DamageSource("player", player))).isCanceled()).toList());
	}

	@Test
	void threeSneakUsesOfTheOdeWithin60TicksClearItsList() {
		ServerPlayer player = start(true);
		// The gaps are 50 and then 60 ticks, so a gap of exactly 60 still counts. The third sneak
		// use clears the list.
		assertEquals(List.of(WARN + "[2, 1, 3]", WARN + "[1, 2, 3]", "message.milfcore.ode_to_living.reset_done"), use(player, 100, 150, 210));
		// A sneak use right after the reset adds no message, so the total stays at 3.
		assertEquals(3, use(player, 220).size());
	}

	@Test
	void aGapOrAnotherUseStartsTheCountOverAndTheClientCountsNothing() {
		ServerPlayer player = start(true);
		// The gap from 0 to 61 restarts the count, and 62 gives the second warning. The plain use
		// at -63 shows nothing but restarts the count, so 64 warns as a first use again: five
		// uses, four messages.
		assertEquals(List.of(WARN + "[2, 1, 3]", WARN + "[2, 1, 3]", WARN + "[1, 2, 3]", WARN + "[2, 1, 3]"), use(player, 0, 61, 62, -63, 64));
		Player client = new Player(new Level(true, player.registryAccess()), player.getUUID(), "Dev");
		client.getInventory().items.set(0, player.getMainHandItem().copy());
		// The client player shares the server player's UUID, yet its sneak uses show nothing.
		assertEquals(List.of(), use(client, 65, 66, 67));
		// The use at 68 follows 64 on the server, so it is the second warning and the fifth
		// message. The client's uses did not disturb the count.
		assertEquals(WARN + "[1, 2, 3]", use(player, 68).get(4));
	}

	@Test
	void odeTooltipShowsMilfcoreLinesAndTheResetHint() {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		List<Component> lines = new ArrayList<>();
		// Nulls are enough here because the lines depend only on the item. Enigmatic's first line
		// stays, followed by milfcore's lines.
		EnigmaticItems.ODE_TO_LIVING.appendHoverText(null, null, lines, null);
		assertEquals(List.of("tooltip.enigmaticlegacy.odeToLiving1", ODE + "revoke", ODE + "kind", ODE + "animals", ODE + "use", ODE + "reset"),
				lines.stream().map(Component::getString).toList());
	}
}
