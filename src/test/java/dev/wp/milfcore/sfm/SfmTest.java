/*
 * Tests SFM program ticks against Modern Industrialization machine storage, and the tick-scoped
 * memoisation used around them. tick wires a manager with a chest label and a machine label, and
 * runs an input-then-output program through ManagerBlockEntity.serverTick. It then reports the
 * machine inserts recorded by ITEMS and the contents of both storages. calls and tried are static
 * and reset only by hand (Arrays.fill, tried.clear), so counts are compared within one test. The
 * remaining tests drive LimitedInputSlot, LimitedOutputSlot, TickScope, TickMemo, TagMatcher and
 * FilteringOutputIterator directly.
 */
package dev.wp.milfcore.sfm;

import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import aztech.modern_industrialization.inventory.*;
import ca.teamdman.sfm.common.blockentity.ManagerBlockEntity;
import ca.teamdman.sfm.common.program.*;
import ca.teamdman.sfm.common.resourcetype.ItemResourceType;
import ca.teamdman.sfml.ast.*;
import dev.wp.milfcore.common.sfm.*;
import dev.wp.milfcore.common.tick.*;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Jobs 27 and 28: SFM program ticks, memoised, with Modern Industrialization machines. */
class SfmTest {
	static final Label CHEST = new Label("chest"), MACHINE = new Label("machine");
	/** getSlots, getMaxStackSize, getMaxStackSizeForSlot and matchesStack calls; inserts into machines. */
	static final int[] calls = new int[4];
	/**
	 * Entries are "slot item" strings, and only for inserts into machine handlers.
	 */
	static final List<String> tried = new ArrayList<>();
	/**
	 * Counts size queries in calls[0] to calls[2] and records every machine insert, simulated or
	 * real, then uses the normal behaviour.
	 */
	static final ItemResourceType ITEMS = new ItemResourceType() {
		@Override public int getSlots(IItemHandler handler) { calls[0]++; return super.getSlots(handler); }
		@Override public long getMaxStackSize(ItemStack stack) { calls[1]++; return super.getMaxStackSize(stack); }
		@Override public long getMaxStackSizeForSlot(IItemHandler handler, int slot) { calls[2]++; return super.getMaxStackSizeForSlot(handler, slot); }

		@Override
		public ItemStack insert(IItemHandler handler, int slot, ItemStack stack, boolean simulate) {
			if (handler instanceof MIItemStorage.ItemHandler)
				tried.add(slot + " " + stack.getItem());
			return super.insert(handler, slot, stack, simulate);
		}
	};

	/**
	 * Matches any non-empty stack and counts each ask in calls[3]. Serves as both the input and
	 * the output tracker.
	 */
	static class Counting implements IInputResourceTracker, IOutputResourceTracker {
		@Override public boolean matchesStack(Object stack) { calls[3]++; return !((ItemStack) stack).isEmpty(); }
	}

	/**
	 * Passes null as the third argument and true as the fourth. The first program test compares
	 * these slots with one built with DIAMOND and one built with false.
	 */
	static ConfigurableItemStack slot(Item item, int amount) {
		return new ConfigurableItemStack(item, amount, null, true);
	}

	static ItemStackHandler chest(ItemStack... stacks) {
		ItemStackHandler chest = new ItemStackHandler(stacks.length);
		for (int i = 0; i < stacks.length; i++)
			chest.setStackInSlot(i, stacks[i]);
		return chest;
	}

	/** Ticks INPUT pattern FROM labels, OUTPUT * TO machine; gives the inserts tried into the machine, then chest and machine. */
	static String tick(IItemHandler chest, MIItemStorage machine, String pattern, Label... labels) {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		ManagerBlockEntity manager = new ManagerBlockEntity(new BlockPos(0, 0, 0));
		manager.labels.put(CHEST, Map.of(new BlockPos(1, 0, 0), chest));
		manager.labels.put(MACHINE, Map.of(new BlockPos(2, 0, 0), machine.itemHandler));
		// Statement order matters: the input statement gathers from the given labels before the
		// output statement sends everything matching "*" to MACHINE.
		manager.program = new Program(List.of(new InputStatement(ITEMS, new ResourceTracker(new TagMatcher(List.of(pattern))), List.of(labels)),
				new OutputStatement(ITEMS, new ResourceTracker(new TagMatcher(List.of("*"))), List.of(MACHINE))));
		tried.clear();
		ManagerBlockEntity.serverTick(manager);
		// The TreeSet sorts and removes duplicate tries, so the result does not depend on try
		// order or on repeated simulated inserts.
		return (new TreeSet<>(tried) + " " + contents(chest) + contents(machine.itemHandler)).replace("minecraft:", "");
	}

	static String contents(IItemHandler handler) {
		return IntStream.range(0, handler.getSlots()).mapToObj(i -> handler.getStackInSlot(i).toString()).toList().toString();
	}

	/**
	 * Trace: sticks go 1+5 = 6 into slot 0, all ten diamonds go into open slot 1 rather than the
	 * diamond slot 2, and pearls go 1+15 = 16 into slot 4, leaving 5 of the 20 in the chest.
	 */
	@Test
	void programFillsMachineSlotsDedicatedToEachItemOrOpen() {
		// The first slot is offered unfiltered; after that an item goes only to its own or open slots, never slot 3,
		// and open slot 1, once given diamonds, is no longer offered ender pearls.
		assertEquals("[0 diamond, 0 ender_pearl, 0 stick, 1 diamond, 4 ender_pearl] [0 air, 0 air, 5 ender_pearl]"
				+ "[6 stick, 10 diamond, 0 air, 0 air, 16 ender_pearl]", tick(chest(new ItemStack(DIAMOND, 10), new ItemStack(STICK, 5),
				new ItemStack(ENDER_PEARL, 20)), new MIItemStorage(List.of(slot(STICK, 1), slot(AIR, 0),
				new ConfigurableItemStack(AIR, 0, DIAMOND, true), new ConfigurableItemStack(AIR, 0, null, false), slot(ENDER_PEARL, 1))), "*", CHEST));
	}

	/**
	 * With only the chest as input, diamonds are tried at slot 0 (first, unfiltered) and at open
	 * slot 2, not at pearl slot 1. In the second run, all ten diamonds land in two empty open
	 * slots: diamonds fill slot 0 and sticks slot 1, so pearls, tried at both, stay in the chest.
	 */
	@Test
	void sharedHandlersAndMachinesWithoutDedicatedSlotsAreNotFiltered() {
		// Outputs sharing the machine's handler with an input are all offered the diamonds.
		for (Label[] labels : List.of(new Label[] {CHEST}, new Label[] {CHEST, MACHINE}))
			assertEquals((labels.length == 1 ? "[0 diamond, 2 diamond]" : "[0 diamond, 1 diamond, 2 diamond]")
					+ " [0 air][1 stick, 1 ender_pearl, 10 diamond]", tick(chest(new ItemStack(DIAMOND, 10)), new MIItemStorage(
					List.of(slot(STICK, 1), slot(ENDER_PEARL, 1), slot(AIR, 0))), "*:diamond", labels));
		// With no dedicated slot, every item is offered every slot as before, even one filled with another item since.
		assertEquals("[0 diamond, 0 ender_pearl, 0 stick, 1 ender_pearl, 1 stick] [0 air, 0 air, 5 ender_pearl][10 diamond, 5 stick]",
				tick(chest(new ItemStack(DIAMOND, 10), new ItemStack(STICK, 5), new ItemStack(ENDER_PEARL, 5)),
				new MIItemStorage(List.of(slot(AIR, 0), slot(AIR, 0))), "*", CHEST));
	}

	/**
	 * The two slot types have separate init methods, so this dispatches on the type. Both are
	 * bound under CHEST to the handler, slot index and tracker.
	 */
	static <T> T init(T slot, IItemHandler handler, int index, Counting tracker) {
		if (slot instanceof LimitedInputSlot input)
			input.init(handler, CHEST, null, null, index, tracker, null, ITEMS);
		else
			((LimitedOutputSlot) slot).init(handler, CHEST, null, null, index, tracker, null, ITEMS);
		return slot;
	}

	static void assertCalls(String expected, Runnable... isDone) {
		for (Runnable call : isDone)
			call.run();
		// Format: "getSlots maxStackSize maxForSlot matches".
		assertEquals(expected, calls[0] + " " + calls[1] + " " + calls[2] + " " + calls[3]);
	}

	@Test
	void slotsAskOncePerInitOrStackAndForgetOnInit() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		Counting tracker = new Counting();
		ItemStackHandler chest = chest(new ItemStack(DIAMOND, 5));
		LimitedOutputSlot output = init(new LimitedOutputSlot(), chest, 0, tracker);
		LimitedInputSlot input = new LimitedInputSlot();
		// Zeroed after the output's first init, so only the asks from the checks below are
		// counted.
		Arrays.fill(calls, 0);
		Runnable open = () -> assertFalse(output.isDone()), full = () -> assertTrue(output.isDone());
		// Two isDone calls after one init ask each question once: "1 1 1 1".
		assertCalls("1 1 1 1", open, open);
		// 5 + 59 = 64 fills the slot. The changed stack brings one new stack-size, slot-limit and
		// match ask, and the two full checks then ask nothing.
		output.insert(new ItemStack(DIAMOND, 59), false);
		assertCalls("1 2 2 2", full, full);
		// Re-init asks getSlots again and forgets earlier answers, so the next isDone asks the
		// size questions and the match once more.
		init(output, chest, 0, tracker);
		assertCalls("2 3 3 3", full);
		init(input, chest, 0, tracker);
		assertCalls("3 3 3 4", () -> assertFalse(input.isDone()), () -> assertFalse(input.isDone()));
		// Emptying the slot's stack in place brings a fifth match ask, and the input is now done.
		chest.getStackInSlot(0).setCount(0);
		assertCalls("3 3 3 5", () -> assertTrue(input.isDone()));
		// Index 1 is past the chest's only slot: getSlots is asked, but the tracker is not.
		init(input, chest, 1, tracker);
		assertCalls("4 3 3 5", () -> assertTrue(input.isDone()));

		// In a program tick moveTo asks each output statement's tracker once per input stack: 3 asks for 6 moves (isDone
		// asks 7 times), so neither another tracker nor another stack reuses an answer. Outside a tick it asks every time.
		ItemStackHandler sticks = chest(new ItemStack(STICK, 64));
		Label other = new Label("other");
		ManagerBlockEntity manager = new ManagerBlockEntity(new BlockPos(0, 0, 0));
		manager.labels.put(CHEST, Map.of(new BlockPos(1, 0, 0), sticks));
		manager.labels.put(other, Map.of(new BlockPos(2, 0, 0), chest(new ItemStack(STICK, 64))));
		manager.labels.put(MACHINE, Map.of(new BlockPos(3, 0, 0), chest(new ItemStack(DIAMOND, 1), new ItemStack(DIAMOND, 1))));
		ItemResourceType type = new ItemResourceType();
		// The first two statements share tracker. The last output uses its own Counting, whose
		// asks still add to calls[3].
		manager.program = new Program(List.of(new InputStatement(type, tracker, List.of(CHEST)), new OutputStatement(type, tracker, List.of(MACHINE)),
				new InputStatement(type, tracker, List.of(other)), new OutputStatement(type, new Counting(), List.of(MACHINE))));
		ManagerBlockEntity.serverTick(manager);
		// The tick adds 15 - 5 = 10 match asks.
		assertCalls("4 3 3 15");
		init(output, sticks, 0, tracker);
		init(input, sticks, 0, tracker);
		OutputStatement.moveTo(input, output);
		// Outside a tick, each moveTo asks again: two calls take the count from 15 to 17.
		assertCalls("4 3 3 17", () -> OutputStatement.moveTo(input, output));

		// A matcher keeps each location's answer for its life: a pattern added later is not seen by it.
		List<String> patterns = new ArrayList<>(List.of("*:d*"));
		// Built over a list that is changed below, to show the matcher does not react to later
		// changes.
		TagMatcher matcher = new TagMatcher(patterns);
		ResourceLocation stick = ResourceLocation.parse("stick");
		assertTrue(matcher.testResourceLocation(ResourceLocation.parse("diamond")));
		assertFalse(matcher.testResourceLocation(stick));
		patterns.add("*");
		// stick was answered before "*" was added, and that answer is kept. A new matcher over the
		// same list accepts it.
		assertFalse(matcher.testResourceLocation(stick));
		assertTrue(new TagMatcher(patterns).testResourceLocation(stick));
	}

	@Test
	void tickScopeNestsAndClosesWhenATickThrows() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		int[] supplied = new int[1];
		// Each supplier run returns one more than the last, so the sums below show how many runs
		// happened.
		TickMemo<Integer> memo = new TickMemo<>(() -> ++supplied[0]);
		assertEquals(0, TickScope.epoch());
		// Outside a scope nothing is memoised: 1 + 2 = 3.
		assertEquals(3, memo.get() + memo.get());
		TickScope.enter();
		long epoch = TickScope.epoch();
		TickScope.enter();
		// One run, cached within the scope: 3 + 3 = 6.
		assertEquals(6, memo.get() + memo.get());
		TickScope.exit();
		// A nested enter and exit keeps the outer epoch.
		assertEquals(epoch, TickScope.epoch());
		TickScope.exit();
		assertEquals(0, TickScope.epoch());
		long[] seen = new long[1];
		ManagerBlockEntity manager = new ManagerBlockEntity(new BlockPos(0, 0, 0));
		manager.program = new Program(List.of(context -> seen[0] = TickScope.epoch() + memo.get() + memo.get(),
				context -> { throw new IllegalStateException(); }));
		assertThrows(IllegalStateException.class, () -> ManagerBlockEntity.serverTick(manager));
		// The scope closes even though the second statement throws.
		assertFalse(TickScope.active());
		// The tick uses a new epoch, one past the earlier one, and the memo's run 4 is read twice:
		// epoch + 1 + 8.
		assertEquals(epoch + 1 + 8, seen[0]);
		// Outside a scope the next get runs the supplier again, giving 5.
		assertEquals(5, memo.get());
	}

	@Test
	void filteringIteratorOffersTheFirstSlotUntilOneIsKept() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		ArrayDeque<LimitedOutputSlot> slots = new ArrayDeque<>();
		// Slot filters in order: stick, stick, diamond, none, stick; the iterator offers slots for
		// diamonds.
		for (Item only : Arrays.asList(STICK, STICK, DIAMOND, null, STICK)) {
			slots.add(new LimitedOutputSlot());
			((OutputSlotFilter) slots.getLast()).milf$setOnly(only);
		}
		List<LimitedOutputSlot> all = List.copyOf(slots);
		FilteringOutputIterator it = new FilteringOutputIterator(slots.iterator(), DIAMOND);
		// Slot 0 is offered despite its stick filter, because it comes first.
		assertSame(all.get(0), it.next());
		it.remove();
		// After slot 0 is removed, slot 1 becomes first and is offered unfiltered. Since slot 1 is
		// kept, filtering then passes diamond slot 2 and open slot 3.
		for (int i = 1; i < 4; i++)
			assertSame(all.get(i), it.next());
		// Stick slot 4 is filtered out.
		assertFalse(it.hasNext());
		// remove acted on the underlying deque and dropped only slot 0.
		assertEquals(all.subList(1, 5), List.copyOf(slots));
	}
}
