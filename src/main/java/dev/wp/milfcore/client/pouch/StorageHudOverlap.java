package dev.wp.milfcore.client.pouch;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.natte.bankstorage.client.BankStorageClient;
import net.natte.bankstorage.client.rendering.BuildModePreviewRenderer;
import net.natte.tankstorage.client.TankStorageClient;
import net.natte.tankstorage.client.rendering.HudRenderer;
import net.neoforged.fml.ModList;

/**
 * Knows which side of the hotbar the storage HUDs of Bank Storage and Tank Storage
 * draw on, so the {@link TemporalPouchClient} readout can avoid being painted over
 * by them.
 */
public final class StorageHudOverlap {
	/**
	 * Loaded state is read once, when the class initializes.
	 */
	private static final boolean BANK_STORAGE = ModList.get().isLoaded("bankstorage");
	private static final boolean TANK_STORAGE = ModList.get().isLoaded("tankstorage");

	private StorageHudOverlap() {}

	/**
	 * Whether a rendered Bank Storage or Tank Storage HUD sits right of the hotbar,
	 * judged by the hand it is rendered from.
	 */
	public static boolean coversRightOfHotbar(Player player) {
		// Short-circuiting means Bank and Tank are touched only when their mod is loaded.
		return (BANK_STORAGE && Bank.covers(player)) || (TANK_STORAGE && Tank.covers(player));
	}

	private static boolean onRight(Player player, InteractionHand hand) {
		// No rendering hand means nothing is drawn beside the hotbar.
		if (hand == null)
			return false;
		// The off hand is on the side opposite the main arm. For a left-handed player, the main
		// hand gives LEFT.
		HumanoidArm side = hand == InteractionHand.MAIN_HAND
				? player.getMainArm()
				: player.getMainArm().getOpposite();
		return side == HumanoidArm.RIGHT;
	}

	/** Referencing these members only once Bank Storage is loaded keeps the optional dependency soft. */
	private static final class Bank {
		static boolean covers(Player player) {
			BuildModePreviewRenderer renderer = BankStorageClient.buildModePreviewRenderer;
			// The bank and its storage must both be present before the side counts.
			return renderer.hasBank()
					&& renderer.getStorage() != null
					&& onRight(player, renderer.renderingFromHand);
		}
	}

	private static final class Tank {
		static boolean covers(Player player) {
			HudRenderer renderer = TankStorageClient.tankHudRenderer;
			return renderer.isRendering() && onRight(player, renderer.renderingFromHand);
		}
	}
}
