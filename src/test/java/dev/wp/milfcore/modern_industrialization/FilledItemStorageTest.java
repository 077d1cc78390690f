/*
 * Checks FilledItemStorage.isFull on an ItemStackHandler that does not implement
 * FilledItemStorage, and counts getSlots calls through an anonymous subclass. A storage is full
 * only when every slot is at its limit. A handler with no slots counts as full, and one
 * implementing the interface is answered by its own isFilled.
 */
package dev.wp.milfcore.modern_industrialization;

import static org.junit.jupiter.api.Assertions.*;

import aztech.modern_industrialization.inventory.FilledItemStorage;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Job 23: Modern Industrialization's isFull for storages of other mods. */
class FilledItemStorageTest {
	@Test
	void otherStoragesAreFullWhenEverySlotIsAtItsLimit() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		int[] slotQueries = new int[1];
		ItemStackHandler storage = new ItemStackHandler(2) {
			@Override
			public int getSlots() {
				slotQueries[0]++;
				return super.getSlots();
			}
		};
		storage.setStackInSlot(0, new ItemStack(Items.STICK, 99));
		// These asserts treat 99 as the per-slot limit, so 98 leaves room and isFull is false.
		storage.setStackInSlot(1, new ItemStack(Items.STICK, 98));
		assertFalse(FilledItemStorage.isFull(storage));
		storage.setStackInSlot(1, new ItemStack(Items.DIAMOND, 99));
		assertTrue(FilledItemStorage.isFull(storage));
		// Two checks, one getSlots call each: the slot count is read once per check.
		assertEquals(2, slotQueries[0]);
		assertTrue(FilledItemStorage.isFull(new ItemStackHandler(0)));
		class Filled extends ItemStackHandler implements FilledItemStorage {
			Filled() { super(1); }
			@Override public boolean isFilled() { return true; }
		}
		assertTrue(FilledItemStorage.isFull(new Filled()));
	}
}
