/*
 * Gets the arc furnace's item handler at (2, 4, 2) from its registered capabilities and checks
 * that it reaches only the electrode slots. Slots 0 to 22 are filled with diamonds so that any
 * leak into them would show. Insertion, extraction and a bad index are then checked against the
 * furnace's own inventory.
 */
package dev.wp.milfcore.immersiveengineering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.arcfurnace.ArcFurnaceLogic;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;
import stubs.host.MultiblockCapabilities;

/** Job 21: the arc furnace's item handler at (2, 4, 2) reaches exactly its electrode slots. */
class ArcFurnaceTest {
	@Test
	void handlerAt242ReachesExactlyTheElectrodeSlots() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		MultiblockCapabilities<ArcFurnaceLogic.State> capabilities = new MultiblockCapabilities<>();
		new ArcFurnaceLogic().registerCapabilities(capabilities);
		ArcFurnaceLogic.State state = new ArcFurnaceLogic.State();
		// The position selects which handler is returned; (2, 4, 2) is the one that must reach the
		// electrodes.
		IItemHandler handler = capabilities.getCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(2, 4, 2), state);
		for (int slot = 0; slot < 23; slot++)
			state.inventory.setStackInSlot(slot, new ItemStack(Items.DIAMOND));
		ItemStack stick = new ItemStack(Items.STICK);
		// The inventory's rules reject a stick in an electrode slot, and the same stack instance
		// comes back.
		assertSame(stick, handler.insertItem(0, stick, false));
		assertTrue(handler.insertItem(1, new ItemStack(ArcFurnaceLogic.ELECTRODE), false).isEmpty());
		// Handler slot 1 is inventory slot 23 + 1 = 24.
		assertTrue(state.inventory.getStackInSlot(24).is(ArcFurnaceLogic.ELECTRODE));
		// Extracting up to 64 from all three slots yields only the single electrode inserted
		// above.
		assertEquals("[1 immersiveengineering:graphite_electrode]", IntStream.range(0, handler.getSlots())
				.mapToObj(slot -> handler.extractItem(slot, 64, false)).filter(s -> !s.isEmpty()).toList().toString());
		// None of the 23 diamonds was moved or taken.
		assertTrue(IntStream.range(0, 23).allMatch(slot -> state.inventory.getStackInSlot(slot).is(Items.DIAMOND)));
		// The index check rejects -1 with an exception rather than reaching slot 22.
		assertThrows(IndexOutOfBoundsException.class, () -> handler.extractItem(-1, 64, false));
	}
}
