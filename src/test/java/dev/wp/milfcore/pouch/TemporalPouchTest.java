/*
 * Tests the Temporal Pouch client features with a stubbed client and server that share one player
 * UUID. start builds both players, puts the pouch in each one's Curios pouch slot and aims the
 * crosshair at a block. A key press is simulated by clicking a KeyMapping and posting a client
 * tick. The HUD is read by posting a RenderGuiEvent and turning the recorded draw calls into
 * strings. The config is written under a temporary game directory, which the toggle test reads
 * back.
 */
package dev.wp.milfcore.pouch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.client.pouch.TemporalPouchClient;
import dev.wp.milfcore.common.pouch.TemporalPouches;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ky.someone.mods.gag.item.TemporalPouchItem;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.natte.bankstorage.client.BankStorageClient;
import net.natte.tankstorage.client.TankStorageClient;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.Agent;
import stubs.host.Host;

import top.theillusivec4.curios.api.CuriosApi;

/** Jobs 3, 4 and 5: the Temporal Pouch use key, its HUD and the toggle-HUD key. */
class TemporalPouchTest {
	/**
	 * JUnit gives each test a new directory, so a saved config never carries over into another
	 * test.
	 */
	@TempDir
	Path gameDir;
	Minecraft mc;
	ServerPlayer player;

	/** A client and its server player (one UUID), both wearing one pouch, the crosshair on a block in reach. */
	ItemStack start(int grains) {
		Host.start(Dist.CLIENT, Agent.ALL_MODS, gameDir);
		MinecraftServer server = new MinecraftServer();
		UUID id = UUID.randomUUID();
		player = new ServerPlayer(server, server.overworld(), id, "Steve");
		server.getPlayerList().placeNewPlayer(player);
		mc = Minecraft.getInstance();
		mc.player = new LocalPlayer(new ClientLevel(server.registryAccess()), id, "Steve");
		// The block at x=1 is in reach; the block at x=7 used later is not.
		mc.hitResult = hit(1);
		ItemStack pouch = new ItemStack(TemporalPouchItem.TEMPORAL_POUCH);
		pouch.set(TemporalPouchItem.GRAINS, grains);
		// Worn on both sides, so the client key and the server-side use both find a pouch.
		wear(player, pouch);
		wear(mc.player, pouch);
		return pouch;
	}

	static BlockHitResult hit(int x) {
		BlockPos pos = new BlockPos(x, 0, 0);
		return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
	}

	static void wear(Player player, ItemStack stack) {
		CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler(TemporalPouches.SLOT)
				.orElseThrow().getStacks().setStackInSlot(0, stack);
	}

	static void tick() {
		// Posting the tick is what lets the client tick handlers see and act on the clicked keys.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	static void press(KeyMapping key) {
		key.click();
		tick();
	}

	static List<String> hud() {
		GuiGraphics graphics = NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics();
		// A String subject is prefixed to its arguments, e.g. "1h 2m 5s[353, 254, -1]". Other
		// calls give only their arguments, e.g. "[335, 251]".
		return graphics.calls.stream().map(c -> (c.subject() instanceof String s ? s : "") + Arrays.toString(c.args())).toList();
	}

	@Test
	void useKeySpendsTheSlottedPouchOnTheBlockAndKeepsTheSneakState() {
		// 8 grains: each use here spends 4, so two uses empty the pouch.
		ItemStack pouch = start(8);
		press(TemporalPouchClient.USE_POUCH);
		assertEquals(4, TemporalPouchItem.getStoredGrains(pouch));
		assertTrue(player.swinging);
		// The use leaves the sneak state as it found it: off here, and on after
		// setShiftKeyDown(true).
		assertFalse(player.isShiftKeyDown());
		player.setShiftKeyDown(true);
		press(TemporalPouchClient.USE_POUCH);
		assertEquals(0, TemporalPouchItem.getStoredGrains(pouch));
		assertTrue(player.isShiftKeyDown());
		player.swinging = false;
		press(TemporalPouchClient.USE_POUCH);
		// With 0 grains the key does nothing, so no swing starts.
		assertFalse(player.swinging);
	}

	@Test
	void useKeyDoesNothingWithAScreenNoBlockAsSpectatorOutOfReachOrWithoutPouch() {
		// Each case starts fresh and adds one blocker: an open screen, no hit result, spectator
		// mode, a block out of reach, or an empty pouch slot.
		for (Runnable set : List.<Runnable>of(() -> mc.screen = new Screen(), () -> mc.hitResult = null,
				() -> player.spectator = true, () -> mc.hitResult = hit(7), () -> wear(player, ItemStack.EMPTY))) {
			ItemStack pouch = start(8);
			set.run();
			press(TemporalPouchClient.USE_POUCH);
			// The blocker is lifted and another tick posted, so a press held over would show up as
			// spent grains.
			mc.screen = null;
			tick();
			assertEquals(8, TemporalPouchItem.getStoredGrains(pouch));
			assertFalse(player.swinging);
		}
	}

	@Test
	void hudShowsTheStoredTimeBesideTheHotbarRaisedOverAStorageHudAndInsideTheEdge() {
		// 745 grains shown as 1h 2m 5s is 3725 seconds, 5 per grain.
		start(745);
		tick();
		// The icon is at (335, 251), and the time text starts 18 to the right and 3 lower.
		assertEquals(List.of("[335, 251]", "1h 2m 5s[353, 254, -1]"), hud());
		TankStorageClient.tankHudRenderer.renderingFromHand = InteractionHand.MAIN_HAND;
		// A tank HUD drawn from the main hand raises the icon by 19, to y 232.
		assertEquals("[335, 232]", hud().get(0));
		mc.player.setMainArm(HumanoidArm.LEFT);
		// With the left arm as main arm, the tank HUD no longer raises the icon.
		assertEquals("[335, 251]", hud().get(0));
		TankStorageClient.tankHudRenderer.renderingFromHand = null;
		// A bank preview in the off hand also raises the icon to 232.
		BankStorageClient.buildModePreviewRenderer.setBank(new ItemStack(Items.DIAMOND), "bank", InteractionHand.OFF_HAND);
		assertEquals("[335, 232]", hud().get(0));
		BankStorageClient.buildModePreviewRenderer.setBank(ItemStack.EMPTY, null, null);
		mc.getWindow().setGuiScaledSize(300, 200);
		// On a 300 × 200 GUI both the icon and the text move, keeping the same 18 and 3 offset.
		assertEquals(List.of("[232, 181]", "1h 2m 5s[250, 184, -1]"), hud());
	}

	@Test
	void hudHiddenWithTheGuiHiddenTheConfigOffOrAPouchHoldingNoTime() {
		start(745);
		mc.options.hideGui = true;
		tick();
		assertEquals(List.of(), hud());
		mc.options.hideGui = false;
		ClientConfig.TEMPORAL_POUCH_HUD.set(false);
		assertEquals(List.of(), hud());
		// Starts over with an empty pouch, so the only reason left for hiding is the pouch holding
		// no time.
		start(0);
		tick();
		assertEquals(List.of(), hud());
	}

	@Test
	void toggleKeyFlipsTheHudConfigAndSavesItToItsFile() throws Exception {
		start(745);
		Path file = gameDir.resolve("config/milfcore-client.toml");
		press(TemporalPouchClient.TOGGLE_HUD);
		assertFalse(ClientConfig.TEMPORAL_POUCH_HUD.get());
		// The file already holds the new value after the press.
		assertTrue(Files.readString(file).contains("temporalPouchHud = false"));
		press(TemporalPouchClient.TOGGLE_HUD);
		assertTrue(Files.readString(file).contains("temporalPouchHud = true"));
	}
}
