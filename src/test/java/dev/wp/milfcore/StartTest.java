package dev.wp.milfcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.tysontheember.embersclaims.team.TeamListener;
import dev.tysontheember.embersclaims.team.Teams;
import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.common.advancement.TeamAdvancements;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

import stubs.host.Agent;
import stubs.host.Host;

/** Jobs 1 and 2: the mod starts as the loader starts it, and keeps its client config in a file. */
class StartTest {
	static Set<String> without(String... absent) {
		Set<String> mods = new HashSet<>(Host.ALL_MODS);
		mods.removeAll(List.of(absent));
		return mods;
	}

	@Test
	void startsOnTheClientWithEveryModAndAppliesEveryMixin() {
		Host host = Host.start(Dist.CLIENT, Host.ALL_MODS);
		assertEquals(Set.of(MILostFavorCore.locate("lectern_craft"), MILostFavorCore.locate("pouch_use")), host.payloads.keySet());
		assertEquals(List.of("key.milfcore.use_pouch", "key.milfcore.toggle_pouch_hud"),
				host.keyMappings.stream().map(KeyMapping::getName).toList());
		assertEquals(List.of(ModConfig.Type.CLIENT), host.container.configs.stream().map(ModConfig::type).toList());
		assertEquals(2, Teams.listeners().size());
		MixinEnvironment.getCurrentEnvironment().audit();
		assertEquals(List.of(), Agent.FAILURES);
	}

	@Test
	void teamFeaturesFollowTheirModsAndTheClientConfigTheSide() {
		Host.start(Dist.CLIENT, without("embersclaims"));
		assertEquals(List.of(), Teams.listeners());
		Host.start(Dist.CLIENT, without("astages"));
		List<TeamListener> listeners = Teams.listeners();
		assertEquals(1, listeners.size());
		assertEquals(TeamAdvancements.class, listeners.get(0).getClass().getEnclosingClass());
		Host server = Host.start(Dist.DEDICATED_SERVER, Host.ALL_MODS);
		assertEquals(List.of(), server.container.configs);
		assertEquals(List.of(), server.keyMappings);
	}

	@Test
	void configPluginRefusesAMixinUnlessEveryModItNeedsIsLoaded() throws Exception {
		String mixin = "dev.wp.milfcore.mixin.client.ars_nouveau.CraftingTerminalScreenEmiMixin";
		String target = "com.hollingsworth.arsnouveau.client.container.CraftingTerminalScreen";
		IMixinConfigPlugin plugin;
		try (var config = new InputStreamReader(ClassLoader.getSystemResourceAsStream("milfcore.mixins.json"))) {
			String name = new JsonParser().parse(config).getAsJsonObject().get("plugin").getAsString();
			plugin = (IMixinConfigPlugin) Class.forName(name).getConstructor().newInstance();
		}
		ModList.get().setLoaded(without("emi"));
		assertFalse(plugin.shouldApplyMixin(target, mixin));
		ModList.get().setLoaded(without("ars_nouveau"));
		assertFalse(plugin.shouldApplyMixin(target, mixin));
		ModList.get().setLoaded(Host.ALL_MODS);
		assertTrue(plugin.shouldApplyMixin(target, mixin));
	}

	@Test
	void clientConfigDefaultsToTrueAndIsReadBackFromItsFile(@TempDir Path gameDir) throws Exception {
		Host.start(Dist.CLIENT, Host.ALL_MODS, gameDir);
		for (var value : List.of(ClientConfig.TEMPORAL_POUCH_HUD, ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS,
				ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY, ClientConfig.APOTHIC_SEARCH_DISABLE_AUTOFOCUS))
			assertTrue(value.get());
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.set(false);
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.save();
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.set(true);
		Host.start(Dist.CLIENT, Host.ALL_MODS, gameDir);
		assertFalse(ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.get());
		assertTrue(Files.readString(gameDir.resolve("config/milfcore-client.toml")).contains("arsLecternCloseOnInventoryKey = false"));
	}
}
