/*
 * Checks when the repair pylon core picks its SpiritRepairRecipe from the list it is built with.
 * updateRecipe chooses by the current spirit. isRepairTargetValid keeps the chosen recipe while
 * the target it supplies is accepted, and picks again only when a target is rejected.
 */
package dev.wp.milfcore.malum;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sammy.malum.common.block.curiosities.repair_pylon.RepairPylonCoreBlockEntity;
import com.sammy.malum.common.recipe.spirit_repair.SpiritRepairRecipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Job 22: the repair pylon recomputes its recipe after a rejected target, and only then. */
class RepairPylonTest {
	@Test
	void recipeIsRecomputedAfterARejectedTargetOnly() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		SpiritRepairRecipe stick = new SpiritRepairRecipe(Items.STICK, Items.DIAMOND), pearl = new SpiritRepairRecipe(Items.ENDER_PEARL, Items.STICK);
		RepairPylonCoreBlockEntity pylon = new RepairPylonCoreBlockEntity(List.of(stick, pearl));
		pylon.spirit = new ItemStack(Items.STICK);
		pylon.updateRecipe();
		// Changing the spirit without calling updateRecipe leaves the stick recipe in place.
		pylon.spirit = new ItemStack(Items.ENDER_PEARL);
		// The stick recipe still accepts diamonds, so no recipe is picked again even though the
		// spirit is now a pearl.
		assertTrue(pylon.isRepairTargetValid(() -> new ItemStack(Items.DIAMOND)));
		assertSame(stick, pylon.recipe);
		// The stick recipe rejects a stick target, so a new recipe is picked, and it matches the
		// current pearl spirit.
		assertFalse(pylon.isRepairTargetValid(() -> new ItemStack(Items.STICK)));
		assertSame(pearl, pylon.recipe);
	}
}
