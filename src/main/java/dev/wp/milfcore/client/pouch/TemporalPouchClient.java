/*
 * Client side of the Temporal Pouch. It registers two key mappings. On each client tick it sends a
 * use request for the targeted block, flips and saves the HUD option, and caches the pouch stack
 * to show. The render handler draws that cached stack with its stored time right of the hotbar,
 * clamped to the screen edge and raised when a storage HUD covers that side. hudStack is the state
 * the tick and render handlers share.
 */
package dev.wp.milfcore.client.pouch;

import com.mojang.blaze3d.platform.InputConstants;

import dev.wp.milfcore.MILostFavorCore;
import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.common.pouch.TemporalPouches;
import dev.wp.milfcore.networking.payloads.PouchUsePayload;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Client input and HUD for the Temporal Pouch.
 */
@EventBusSubscriber(modid = MILostFavorCore.MOD_ID, value = Dist.CLIENT)
public final class TemporalPouchClient {
	/**
	 * Defaults to the N key.
	 */
	public static final KeyMapping USE_POUCH = new KeyMapping("key.milfcore.use_pouch", InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_N, "key.categories.milfcore");

	/**
	 * Unbound by default, so there is no toggle key until the player binds one.
	 */
	public static final KeyMapping TOGGLE_HUD = new KeyMapping("key.milfcore.toggle_pouch_hud",
			InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, "key.categories.milfcore");

	/**
	 * Distance in GUI pixels from the bottom of the screen to the top of the HUD row.
	 */
	private static final int HUD_Y = 19;
	/** Used when a storage HUD covers the right of the hotbar. */
	private static final int HUD_Y_RAISED = 38;

	/** What the HUD renders this frame, or EMPTY when no pouch holds time. */
	private static ItemStack hudStack = ItemStack.EMPTY;

	private TemporalPouchClient() {}

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(USE_POUCH);
		event.register(TOGGLE_HUD);
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		var mc = Minecraft.getInstance();

		// Every queued press is drained each tick, even ones ignored because a screen is open or
		// no player exists, so presses do not pile up and fire later.
		while (USE_POUCH.consumeClick()) {
			if (mc.screen != null || mc.player == null)
				continue;

			// Only a block under the crosshair is sent. Entity targets and misses are dropped.
			if (!(mc.hitResult instanceof BlockHitResult hit) || hit.getType() == HitResult.Type.MISS)
				continue;

			PacketDistributor.sendToServer(new PouchUsePayload(hit.getBlockPos()));
		}

		while (TOGGLE_HUD.consumeClick()) {
			// save() writes the flipped value to the client config file so it lasts past this
			// session.
			ClientConfig.TEMPORAL_POUCH_HUD.set(!ClientConfig.TEMPORAL_POUCH_HUD.get());
			ClientConfig.TEMPORAL_POUCH_HUD.save();
		}

		// Clearing the cache here keeps the render handler from drawing a stale pouch after the
		// HUD is switched off or the player is gone.
		if (mc.player == null || !ClientConfig.TEMPORAL_POUCH_HUD.get()) {
			hudStack = ItemStack.EMPTY;
			return;
		}

		var candidate = TemporalPouches.slotted(mc.player);
		// A pouch without stored time becomes EMPTY, which the render handler treats as nothing to
		// draw.
		hudStack = TemporalPouches.hasStoredTime(candidate) ? candidate : ItemStack.EMPTY;
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		var mc = Minecraft.getInstance();
		if (mc.player == null)
			return;

		if (mc.options.hideGui || !ClientConfig.TEMPORAL_POUCH_HUD.get())
			return;

		if (hudStack.isEmpty())
			return;

		String time = formatTime(TemporalPouches.storedTimeSeconds(hudStack));

		var graphics = event.getGuiGraphics();
		int screenWidth = mc.getWindow().getGuiScaledWidth();
		int screenHeight = mc.getWindow().getGuiScaledHeight();
		// x starts 95 pixels right of screen centre, and width is an 18 pixel icon slot plus the
		// text. Example: on a 400 wide screen x starts at 295, and 100 pixels of text give width
		// 118, ending at 413, so x is clamped to 400 - 2 - 118 = 280.
		int x = screenWidth / 2 + 95;
		int width = 18 + mc.font.width(time);
		if (x + width > screenWidth - 2)
			x = screenWidth - 2 - width;

		// Raised from 19 to 38 pixels above the bottom when a Bank Storage or Tank Storage HUD is
		// drawn right of the hotbar.
		int y = screenHeight - (StorageHudOverlap.coversRightOfHotbar(mc.player) ? HUD_Y_RAISED : HUD_Y);

		graphics.renderItem(hudStack, x, y);
		// The text sits 18 pixels right of the item and 3 pixels down, in opaque white with a
		// shadow.
		graphics.drawString(mc.font, time, x + 18, y + 3, 0xFF_FF_FF_FF, true);
	}

	/**
	 * minutes holds total minutes, so the modulo is needed once hours are shown. Example: 3725
	 * gives 1 hour and 62 minutes, shown as 1h 2m 5s. 125 gives 2m 5s, and 45 gives 45s.
	 */
	private static String formatTime(long seconds) {
		long hours = seconds / 3600;
		long minutes = seconds / 60;

		if (hours > 0)
			return String.format(Locale.ROOT, "%dh %dm %ds", hours, minutes % 60, seconds % 60);

		if (minutes > 0)
			return String.format(Locale.ROOT, "%dm %ds", minutes, seconds % 60);

		return seconds + "s";
	}
}
