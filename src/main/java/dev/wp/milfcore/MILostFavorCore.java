/*
 * Mod entry point. The constructor adds packet registration as a listener on the mod event bus and
 * registers team advancements only when embersclaims is loaded. Team stages are registered only
 * when astages is loaded as well. The client config is registered only on the client distribution.
 * locate builds resource locations in this mod's namespace.
 */
package dev.wp.milfcore;

import com.mojang.logging.LogUtils;

import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.common.advancement.TeamAdvancements;
import dev.wp.milfcore.common.stage.TeamStages;
import dev.wp.milfcore.networking.MILFCorePackets;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(MILostFavorCore.MOD_ID)
public class MILostFavorCore {
	public static final String MOD_ID = "milfcore";
	public static final Logger LOGGER = LogUtils.getLogger();

	public MILostFavorCore(IEventBus modEventBus, ModContainer modContainer) {
		modEventBus.addListener(MILFCorePackets::register);

		// Team stages sit inside the embersclaims check, so astages loaded on its own registers
		// nothing.
		if (ModList.get().isLoaded("embersclaims")) {
			TeamAdvancements.register();
			if (ModList.get().isLoaded("astages"))
				TeamStages.register();
		}

		// Checking the distribution keeps the client-only config registration off dedicated
		// servers.
		if (FMLEnvironment.dist == Dist.CLIENT)
			ClientConfig.register(modContainer);
	}

	/**
	 * Example: locate("textures/gui/creative_sort.png") yields
	 * milfcore:textures/gui/creative_sort.png.
	 */
	public static ResourceLocation locate(String id) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, id);
	}
}
