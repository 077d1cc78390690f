/*
 * Tests the storage lectern screen and its EMI bridge against a stubbed client. open builds a new
 * client player, menu and screen for each case. widget, draw and rows read back what one tick and
 * render pass recorded as GuiGraphics calls. The static block sets up fixtures every test depends
 * on: two extra items, a creative tab holding the first four CREATIVE stacks, three one-step
 * crafting recipes and a search handler that ties the lectern search to EMI's search text. The
 * transfer test pairs the client screen with a server-side menu, so that payloads sent by the EMI
 * handler can be checked against the server inventory.
 */
package dev.wp.milfcore.lectern;

import static dev.emi.emi.api.recipe.handler.EmiCraftContext.Destination.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.hollingsworth.arsnouveau.client.container.*;
import com.hollingsworth.arsnouveau.client.emi.EmiLecternRecipeHandler;
import com.hollingsworth.arsnouveau.client.gui.*;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.stack.EmiStack;
import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.client.lectern.*;
import dev.wp.milfcore.networking.payloads.LecternCraftPayload;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;

/** Jobs 9 to 13: the storage lectern's rows, sort button, search focus, EMI search and EMI recipe transfer. */
class LecternTest {
	/**
	 * Registered here and kept out of the creative tab, so CREATIVE ends with two stacks that the
	 * tab does not list.
	 */
	static final Item ANTIMONY = register("antimony", new Item(new Item.Properties()));
	static final Item BISMUTH = register("bismuth", new Item(new Item.Properties()));
	/**
	 * Gets an extra component in the static block, so CREATIVE holds two diamond stacks that
	 * differ only by that component.
	 */
	static final ItemStack LABELLED = new ItemStack(DIAMOND);
	static final List<ItemStack> CREATIVE = List.of(new ItemStack(STICK), LABELLED, new ItemStack(DIAMOND), new ItemStack(ENDER_PEARL),
			new ItemStack(ANTIMONY), new ItemStack(BISMUTH));
	/**
	 * EmiRecipe is built as a lambda returning its inputs. PEARLS lists stick and diamond,
	 * matching the RECIPES entry that yields an ender pearl, and DIAMONDS lists an ender pearl,
	 * matching the entry that yields a diamond.
	 */
	static final EmiRecipe PEARLS = () -> List.of(EmiStack.of(STICK), EmiStack.of(DIAMOND));
	static final EmiRecipe DIAMONDS = () -> List.of(EmiStack.of(ENDER_PEARL));

	static {
		// The component type is made on the spot, and only its presence matters: it makes LABELLED
		// distinct from the plain diamond at index 2.
		LABELLED.set(new DataComponentType<String>("lectern_test_label"), "x");
		// subList(0, 4) puts stick, LABELLED, diamond and ender pearl in the tab, in that order.
		CreativeModeTabs.register(new CreativeModeTab(false, () -> CREATIVE.subList(0, 4)));
		// The three recipes form a cycle (stick+diamond to pearl, diamond to stick, pearl to
		// diamond), so a craft in the transfer test can always be followed by another.
		CraftingTerminalMenu.RECIPES.put(List.of(STICK, DIAMOND), new ItemStack(ENDER_PEARL));
		CraftingTerminalMenu.RECIPES.put(List.of(DIAMOND), new ItemStack(STICK));
		CraftingTerminalMenu.RECIPES.put(List.of(ENDER_PEARL), new ItemStack(DIAMOND));
		// Makes the lectern's search read and write EMI's search text, which the focus and EMI
		// search tests rely on.
		IAutoFillTerminal.updateSearch.add(new IAutoFillTerminal.ISearchHandler() {
			@Override public void setSearch(String search) { EmiApi.setSearchText(search); }
			@Override public String getSearch() { return EmiApi.getSearchText(); }
		});
	}

	/** Starts the client with a player and opens a lectern over the given storage on a 480 × height GUI. */
	static CraftingTerminalScreen open(int height, StoredItemStack... storage) {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		// Cleared before the screen exists, so every screen opens on an empty EMI search.
		EmiApi.setSearchText("");
		Minecraft mc = Minecraft.getInstance();
		mc.player = new LocalPlayer(new ClientLevel(new RegistryAccess()), UUID.randomUUID(), "Dev");
		// Container id 1; the transfer test's payloads address this id, and it uses 2 as a wrong
		// one.
		CraftingTerminalMenu menu = new CraftingTerminalMenu(1, mc.player.getInventory(), new BlockPos(0, 0, 0));
		menu.itemList.addAll(List.of(storage));
		CraftingTerminalScreen screen = new CraftingTerminalScreen(menu, mc.player.getInventory(), Component.literal(""));
		// Set before setScreen, so the screen opens on this size.
		mc.getWindow().setGuiScaledSize(480, height);
		mc.setScreen(screen);
		return screen;
	}

	static StoredItemStack stored(Item item, long count) {
		return new StoredItemStack(new ItemStack(item), count);
	}

	/**
	 * Returns the first renderable of the type and throws if none exists, so a missing widget
	 * fails the test at once.
	 */
	static <T> T widget(CraftingTerminalScreen screen, Class<T> type) {
		return screen.renderables.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	static List<GuiGraphics.Call> draw(CraftingTerminalScreen screen, String what) {
		// Ticks before rendering, so settings or search text changed since the last frame are
		// applied to the frame being read.
		screen.tick();
		GuiGraphics graphics = new GuiGraphics();
		screen.render(graphics, 0, 0, 0);
		return graphics.calls.stream().filter(c -> c.what().equals(what)).toList();
	}

	/** Items drawn: count, first y, last y. */
	static List<Integer> rows(CraftingTerminalScreen screen) {
		// args()[1] is the y coordinate. This assumes at least one item is drawn, because get(0)
		// throws on an empty list.
		List<GuiGraphics.Call> items = draw(screen, "item");
		return List.of(items.size(), items.get(0).args()[1], items.get(items.size() - 1).args()[1]);
	}

	@Test
	void extraRowsFollowTheFreeHeight() {
		// height, extra rows, topPos, slider y
		for (int[] c : new int[][] {{320, 3, 59, 23}, {280, 1, 21, 21}, {270, 0, 7, 25}}) {
			// 95 stick stacks with counts 100 down to 6. Worked case for height 320: extra 3 and
			// topPos 59 give firstY 59+21-54 = 26. 54 items are drawn (six rows of 9), and the
			// last row is at 26 + 5*18 = 116.
			CraftingTerminalScreen screen = open(c[0], IntStream.range(0, 95).mapToObj(i -> stored(STICK, 100 - i)).toArray(StoredItemStack[]::new));
			int extra = c[1], top = c[2], firstY = top + 21 - extra * 18;
			// Indices 4 and 3 depend on the order in which the screen adds its widgets; the widget
			// at index 3 sits 16 below the collapse button.
			Button collapse = (Button) screen.renderables.get(4);
			// For height 320: 160 - 50 + 27 = 137. Each extra row moves the button down by 9.
			assertEquals(c[0] / 2 - 50 + extra * 9, collapse.getY());
			assertEquals(collapse.getY() + 16, screen.renderables.get(3).getY());
			assertEquals(top - extra * 18 + 6, widget(screen, NoShadowTextField.class).getY());
			assertEquals(List.of(27 + extra * 9, firstY, firstY + (2 + extra) * 18), rows(screen));
			// Scrolling by -20 reaches the end. The 95 stacks fill ten rows of 9 and a last row of
			// 5, so with extra 0 the three visible rows show 9+9+5 = 23 items.
			screen.mouseScrolled(0, 0, 0, -20);
			assertEquals(List.of(23 + extra * 9, firstY, firstY + (2 + extra) * 18), rows(screen));
			TerminalScrollSlider slider = widget(screen, TerminalScrollSlider.class);
			assertEquals(List.of(c[3], extra == 0 ? 54 : (3 + extra) * 18), List.of(slider.getY(), slider.getHeight()));
			// Sums the sixth argument of the blits whose third argument is 183. For extra 3 that
			// is 6*18+7 = 115, and without extra rows no such blit is drawn.
			assertEquals(extra == 0 ? 0 : (3 + extra) * 18 + 7, draw(screen, "blit").stream().filter(b -> b.args()[2] == 183).mapToInt(b -> b.args()[5]).sum());
			// Extra rows reach extra*18 above topPos, so a click one pixel above topPos is outside
			// only when there are none. One pixel above that reach is outside in every case.
			assertEquals(extra == 0, screen.hasClickedOutside(150, top - 1, 143, top, 0));
			assertTrue(screen.hasClickedOutside(150, top - extra * 18 - 1, 143, top, 0));
			// Collapsing shows 7+extra rows. Scrolled to the end with extra 3, that is nine full
			// rows plus the row of 5, or 86 items.
			collapse.onPress();
			assertEquals(List.of(59 + extra * 9, firstY, firstY + (6 + extra) * 18), rows(screen));
			assertEquals((7 + extra) * 18, slider.getHeight());
		}
	}

	@Test
	void sortButtonCyclesIntoCreativeOrder() {
		// Each stored stack's count equals its CREATIVE index, so count order and creative order
		// agree for these six stacks.
		CraftingTerminalScreen screen = open(270, IntStream.of(3, 5, 2, 4, 1, 0).mapToObj(i -> new StoredItemStack(CREATIVE.get(i), i)).toArray(StoredItemStack[]::new));
		screen.receiveSettings(new SortSettings(true, 0, 0));
		LecternSortButton button = widget(screen, LecternSortButton.class);
		// Each press advances the sort type 1, 2, then back to 0, and the menu settings and
		// button.state must both follow.
		for (int type : new int[] {1, 2, 0}) {
			button.onPress();
			assertEquals(List.of(new SortSettings(true, type, 0), type), List.of(screen.getMenu().sortSettings, button.state));
			if (type == 2) {
				assertEquals("tooltip.ars_nouveau.sorting_2", button.tooltip().getString());
				// After the second press (type 2), the stacks draw in descending index and count:
				// 5 down to 0.
				assertEquals(List.of(5, 4, 3, 2, 1, 0), draw(screen, "item").stream().map(c -> CREATIVE.indexOf(c.subject())).toList());
			}
		}
		// Settings from outside change button.state without a press. With the first flag false,
		// the drawing is in CREATIVE order.
		screen.receiveSettings(new SortSettings(false, 2, 0));
		assertEquals(2, button.state);
		assertEquals(CREATIVE, draw(screen, "item").stream().map(GuiGraphics.Call::subject).toList());
	}

	@Test
	void searchBoxWaitsForFocusAndTheInventoryKeyCloses() {
		CraftingTerminalScreen screen = open(270);
		Minecraft mc = Minecraft.getInstance();
		NoShadowTextField box = widget(screen, NoShadowTextField.class);
		// With the default config, the search box is not focused when the screen opens.
		assertFalse(box.isFocused());
		screen.onPacket("gold");
		// onPacket fills the box without focusing it. While it is unfocused, neither a typed
		// character nor the A key is consumed (both return false), and the text stays "gold".
		assertEquals(List.of(false, false, false, "gold"), List.of(box.isFocused(), screen.charTyped('a', 0), screen.keyPressed(GLFW_KEY_A, 0, 0), box.getValue()));
		// The inventory key closes the screen while the box is unfocused, leaving mc.screen null.
		assertTrue(screen.keyPressed(GLFW_KEY_E, 0, 0));
		assertNull(mc.screen);
		mc.setScreen(screen);
		// Fetched again, because reopening builds a new box.
		box = widget(screen, NoShadowTextField.class);
		screen.setFocused(box);
		// With the box focused, E is consumed as typing: the screen stays open and the new box
		// holds only "e".
		assertEquals(List.of(true, true, screen, "e"), List.of(screen.keyPressed(GLFW_KEY_E, 0, 0), screen.charTyped('e', 0), mc.screen, box.getValue()));

		ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS.set(false);
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.set(false);
		// Reopened with autofocus on and close-on-inventory-key off.
		mc.setScreen(screen);
		box = widget(screen, NoShadowTextField.class);
		assertTrue(box.isFocused());
		screen.setFocused(null);
		// With focus cleared, typing is still taken by the box and returns true.
		assertTrue(screen.charTyped('x', 0));
		screen.setFocused(null);
		// E no longer closes the screen. keyPressed alone adds no character, so the text stays
		// "x".
		assertEquals(List.of(true, screen, "x"), List.of(screen.keyPressed(GLFW_KEY_E, 0, 0), mc.screen, box.getValue()));
		screen.setFocused(null);
		// With autofocus on, a search packet also puts focus back on the box.
		screen.onPacket("gold");
		assertTrue(box.isFocused());
	}

	@Test
	void followsEmiSearchTranslatedWithoutEcho() {
		CraftingTerminalScreen screen = open(270);
		// The third setting is 1, which this test uses to make the lectern follow EMI's search.
		screen.receiveSettings(new SortSettings(false, 0, 1));
		NoShadowTextField box = widget(screen, NoShadowTextField.class);
		// Each pair is EMI text and the lectern text expected from it. EMI's own text must stay
		// unchanged after the tick, so the translation is never written back to EMI.
		for (String[] c : new String[][] {{"\"iron ingot\"", "iron ingot"}, {"@ars", "@ars"}, {"iron -gold", ""}, {"-foo", ""}}) {
			EmiApi.setSearchText(c[0]);
			screen.tick();
			assertEquals(List.of(c[1], c[0]), List.of(box.getValue(), EmiApi.getSearchText()));
		}
		screen.setFocused(box);
		screen.charTyped('-', 0);
		screen.charTyped('x', 0);
		// Two ticks show that "-x", which fromEmi maps to null, reaches EMI and is not then
		// cleared out of the box.
		screen.tick();
		screen.tick();
		assertEquals(List.of("-x", "-x"), List.of(box.getValue(), EmiApi.getSearchText()));

		// Expected results of fromEmi: the text it translates, or null for queries it cannot
		// express, such as exclusions, alternation, slash-delimited patterns and @ mixed with
		// words. The third argument names the failing case.
		for (String[] c : new String[][] {{"a b", "a b"}, {"@x", "@x"}, {"$g", "g"}, {"\"a b\" & c", "a b c"},
				{"a - b", "a b"}, {"\"\" a", "a"}, {"-a", null}, {"a | b", null}, {"/a./", null}, {"@x a", null}, {"a @x", null}})
			assertEquals(c[1], LecternSearchTranslation.fromEmi(c[0]), c[0]);
	}

	/** The grid and result, the cursor and the inventory, without empty stacks. */
	static String state(CraftingTerminalMenu menu) {
		// menu.slots covers the grid and the result. Stripping "minecraft:" makes entries read
		// like "1 stick".
		return (menu.slots.stream().map(Slot::getItem).filter(s -> !s.isEmpty()).toList() + " " + menu.getCarried() + " "
				+ menu.inventory.items.stream().filter(s -> !s.isEmpty()).toList()).replace("minecraft:", "");
	}

	static boolean craft(CraftingTerminalScreen screen, EmiRecipe recipe, int amount, EmiCraftContext.Destination destination) {
		// amount is the number of batches and destination is where the result goes (NONE only
		// fills the grid).
		return new EmiLecternRecipeHandler().craft(recipe, new EmiCraftContext<>(screen, amount, destination));
	}

	@Test
	void emiTransferFillsAndCraftsOnTheServer() {
		// Storage: 2 sticks, 10 diamonds and 20 pearls.
		CraftingTerminalScreen screen = open(270, stored(STICK, 2), stored(DIAMOND, 10), stored(ENDER_PEARL, 20));
		MinecraftServer server = new MinecraftServer();
		// Uses the client player's UUID, so payloads sent from the client reach this server
		// player.
		ServerPlayer player = new ServerPlayer(server, server.overworld(), Minecraft.getInstance().player.getUUID(), "Dev");
		server.getPlayerList().placeNewPlayer(player);
		CraftingTerminalMenu menu = new CraftingTerminalMenu(1, player.getInventory(), new BlockPos(0, 0, 0));
		// The server menu, also id 1, is given the same stored items as the client menu.
		menu.itemList.addAll(screen.getMenu().itemList);
		player.containerMenu = menu;
		// NONE moves one stick and one diamond into the grid, and the result slot shows a pearl;
		// nothing is crafted.
		assertTrue(craft(screen, PEARLS, 1, NONE));
		assertEquals("[1 stick, 1 diamond, 1 ender_pearl] 0 air []", state(menu));
		// CURSOR crafts one pearl onto the cursor and refills the grid from the second stick.
		assertTrue(craft(screen, PEARLS, 1, CURSOR));
		assertEquals("[1 stick, 1 diamond, 1 ender_pearl] 1 ender_pearl []", state(menu));
		// refused: a craft with a held cursor, a wrong container; no recipe, no craft
		String before = state(menu);
		// Refused because the cursor already holds a pearl. The next payload is refused because id
		// 2 does not match the menu.
		PacketDistributor.sendToServer(new LecternCraftPayload(1, LecternCraftPayload.INVENTORY, 1, List.of(List.of(new ItemStack(DIAMOND)))));
		PacketDistributor.sendToServer(new LecternCraftPayload(2, LecternCraftPayload.FILL, 1, List.of()));
		assertEquals(before, state(menu));
		menu.setCarried(ItemStack.EMPTY);
		List<ItemStack> diamond = List.of(new ItemStack(DIAMOND));
		// Two diamond candidates fill two grid slots. No recipe takes two diamonds, so the result
		// slot stays empty and nothing is crafted.
		PacketDistributor.sendToServer(new LecternCraftPayload(1, LecternCraftPayload.CURSOR, 1, List.of(diamond, diamond)));
		assertEquals("[1 diamond, 1 diamond] 0 air []", state(menu));
		// the result changes with the last stick: one pearl; batches clamped to 1 and the pearl's 16
		assertTrue(craft(screen, PEARLS, 5, INVENTORY));
		assertTrue(craft(screen, DIAMONDS, 0, INVENTORY));
		assertTrue(craft(screen, DIAMONDS, 100, INVENTORY));
		// 0 batches are clamped to 1 diamond and 100 batches to 16, so 1 + 16 = 17 diamonds
		// arrive.
		assertTrue(state(menu).endsWith(" [1 ender_pearl, 17 diamond]"));
		// a full inventory stops the batches
		Collections.fill(menu.inventory.items, new ItemStack(STICK, 64));
		menu.inventory.items.set(0, new ItemStack(DIAMOND, 63));
		assertTrue(craft(screen, DIAMONDS, 5, INVENTORY));
		assertTrue(state(menu).startsWith("[1 ender_pearl, 1 diamond] 0 air [64 diamond, 64 stick"));

		// the client sends nothing with a held cursor or when an input cannot be supplied
		craft(screen, PEARLS, 1, NONE);
		// PEARLS was just filled with NONE, so the grid is in a known state before the snapshot.
		before = state(menu);
		// Set on the client menu only, so the handler refuses locally and sends nothing.
		screen.getMenu().setCarried(new ItemStack(STICK));
		assertFalse(craft(screen, DIAMONDS, 1, CURSOR));
		screen.getMenu().setCarried(ItemStack.EMPTY);
		// No bismuth is stored, so the input cannot be supplied and the handler returns false.
		assertFalse(craft(screen, () -> List.of(EmiStack.of(BISMUTH)), 1, NONE));
		assertEquals(before, state(menu));
	}

	@Test
	void payloadSurvivesItsCodecButNotTooManyCandidates() {
		var buf = new RegistryFriendlyByteBuf();
		// Ids 7, 2, 5 and an empty candidate list; toString equality stands in for field-by-field
		// comparison after the round trip.
		var payload = new LecternCraftPayload(7, 2, 5, List.of(List.of(new ItemStack(STICK), new ItemStack(DIAMOND, 2)), List.of()));
		LecternCraftPayload.CODEC.encode(buf, payload);
		assertEquals(payload.toString(), LecternCraftPayload.CODEC.decode(buf).toString());
		// Encoded with limits of 257 candidates and 9 slots, so the encoding succeeds.
		// INPUTS_CODEC must then refuse the 257-candidate slot when decoding.
		ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list(257)).apply(ByteBufCodecs.list(9))
				.encode(buf, List.of(Collections.nCopies(257, new ItemStack(STICK))));
		assertThrows(IllegalStateException.class, () -> LecternCraftPayload.INPUTS_CODEC.decode(buf));
	}
}
