/*
 * Defines the mod's client-side boolean options on one shared builder, each defaulting to true,
 * and registers the finished spec as a CLIENT config. Other client code reads these public values
 * and may also set and save them, as the pouch HUD toggle key does.
 */
package dev.wp.milfcore.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {
	/**
	 * Every option must be defined above SPEC. Static fields initialise in textual order, and SPEC
	 * is built from whatever the builder holds at that point.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
	public static final ModConfigSpec.BooleanValue TEMPORAL_POUCH_HUD = BUILDER
			.comment("Show the stored-time HUD for the fullest Temporal Pouch.")
			.define("temporalPouchHud", true);

	public static final ModConfigSpec.BooleanValue ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS = BUILDER
			.comment("Open the Ars Nouveau storage lectern without focusing its search box.")
			.define("arsLecternDisableSearchAutofocus", true);
	public static final ModConfigSpec.BooleanValue ARS_LECTERN_CLOSE_ON_INVENTORY_KEY = BUILDER
			.comment("Close the Ars Nouveau storage lectern with the inventory key while its search box is not focused.")
			.define("arsLecternCloseOnInventoryKey", true);

	public static final ModConfigSpec.BooleanValue APOTHIC_SEARCH_DISABLE_AUTOFOCUS = BUILDER
			.comment("Open the Apotheosis gem case and the Apothic Enchanting library without focusing their"
					+ " search box. The inventory key closes them while the box is not focused.")
			.define("apothicSearchDisableAutofocus", true);

	private static final ModConfigSpec SPEC = BUILDER.build();

	private ClientConfig() {}

	/**
	 * The mod constructor calls this only on the client, passing the mod's own container.
	 */
	public static void register(ModContainer container) {
		container.registerConfig(ModConfig.Type.CLIENT, SPEC);
	}
}
