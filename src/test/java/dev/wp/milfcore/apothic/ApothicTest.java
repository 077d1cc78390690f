/*
 * Covers two Apotheosis changes. On the client, the gem case and the enchantment library screens
 * open with their search box unfocused, so E closes them, unless the config turns that off. On the
 * server, an enchantment library stores up to its own cap, and only what is stored can be
 * extracted.
 */
package dev.wp.milfcore.apothic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseScreen;
import dev.shadowsoffire.apothic_enchanting.library.EnchLibraryScreen;
import dev.shadowsoffire.apothic_enchanting.library.EnchLibraryTile;
import dev.wp.milfcore.client.ClientConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import stubs.host.Agent;
import stubs.host.Host;

/** Jobs 14 and 15: the gem case and the library open without search focus, so E closes them; the library's one cap. */
class ApothicTest {
	@Test
	void gemCaseAndLibraryOpenWithoutSearchFocusSoTheInventoryKeyClosesThemUnlessTheConfigIsOff() {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		Minecraft minecraft = Minecraft.getInstance();
		// Runs with the config on, then off, and both screens run under each setting.
		for (boolean disabled : List.of(true, false)) {
			ClientConfig.APOTHIC_SEARCH_DISABLE_AUTOFOCUS.set(disabled);
			for (Screen screen : List.of(new GemCaseScreen(), new EnchLibraryScreen())) {
				minecraft.setScreen(screen);
				// renderables.get(0) is the search box; when autofocus is disabled nothing has
				// focus at all.
				assertEquals(disabled ? null : screen.renderables.get(0), screen.getFocused());
				assertEquals(!disabled, screen.renderables.get(0).isFocused());
				// The key counts as handled either way: it closes the screen when unfocused, or is
				// consumed by the focused search box.
				assertTrue(screen.keyPressed(GLFW.GLFW_KEY_E, 0, 0));
				// When the screen has been closed, minecraft.screen is null; otherwise the screen
				// is still open.
				assertEquals(disabled ? null : screen, minecraft.screen);
			}
		}
	}

	@Test
	void libraryStoresUpToItsOwnCapAndExtractsOnlyStoredLevels() {
		Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		// The 10 given here is the cap that the assertions below run into.
		EnchLibraryTile library = new EnchLibraryTile(new BlockPos(0, 0, 0), 10);
		Holder<Enchantment> stored = Holder.direct(new Enchantment(3)), absent = Holder.direct(new Enchantment(5));
		for (int i = 0; i < 4; i++)
			library.depositBook(stored, 3);
		// Four deposits together reach past 10, yet only 10 is extractable and 11 is not. An
		// enchantment never deposited gives nothing.
		assertEquals(List.of(true, false, false), List.of(library.canExtract(stored, 10), library.canExtract(stored, 11),
				library.canExtract(absent, 1)));
		// Taking 4 out of the 10 leaves 6, so 6 can still be extracted but 7 cannot.
		assertEquals(List.of(true, true, false), List.of(library.extractBook(stored, 4), library.canExtract(stored, 6),
				library.canExtract(stored, 7)));
	}
}
