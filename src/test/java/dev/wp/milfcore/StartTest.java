/*
 * Starts the mod through the test Host on the client and on a dedicated server, with every mod or
 * with some left out, and checks what gets registered. A third test launches a separate JVM under
 * the same java agent, because that is the only way to see which mixins a dedicated server without
 * certain mods applies. The last test restarts the host on the same game directory so the client
 * config must be read back from its file.
 */
package dev.wp.milfcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.tysontheember.embersclaims.team.TeamListener;
import dev.tysontheember.embersclaims.team.Teams;
import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.common.advancement.TeamAdvancements;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;

import stubs.host.Agent;
import stubs.host.Example;
import stubs.host.Host;

/** Jobs 1 and 2: the mod starts as the loader starts it, and keeps its client config in a file. */
class StartTest {
	@Test
	void startsOnTheClientWithEveryModAndAppliesEveryMixin() {
		// Host.start runs the mod's startup for the given side, with the agent set to make every
		// optional mod present.
		Host host = Host.start(Dist.CLIENT, Agent.ALL_MODS);
		assertEquals(Set.of(MILostFavorCore.locate("lectern_craft"), MILostFavorCore.locate("pouch_use")), host.payloads.keySet());
		// The key mappings are compared as a list, so the order in which they are registered
		// matters as well as their names.
		assertEquals(List.of("key.milfcore.use_pouch", "key.milfcore.toggle_pouch_hud"),
				host.keyMappings.stream().map(KeyMapping::getName).toList());
		assertEquals(List.of(ModConfig.Type.CLIENT), host.container.configs.stream().map(ModConfig::type).toList());
		assertEquals(2, Teams.listeners().size());
		// audit forces every pending mixin target to load, so any mixin that fails to apply is
		// recorded before FAILURES is checked.
		MixinEnvironment.getCurrentEnvironment().audit();
		assertEquals(List.of(), Agent.FAILURES);
	}

	@Test
	void teamFeaturesFollowTheirModsAndTheClientConfigTheSide() {
		Host.start(Dist.CLIENT, Agent.without(List.of("embersclaims")));
		assertEquals(List.of(), Teams.listeners());
		Host.start(Dist.CLIENT, Agent.without(List.of("astages")));
		List<TeamListener> listeners = Teams.listeners();
		assertEquals(1, listeners.size());
		// The listener is a class nested in TeamAdvancements, so it is matched by its enclosing
		// class rather than by its own class.
		assertEquals(TeamAdvancements.class, listeners.get(0).getClass().getEnclosingClass());
		Host server = Host.start(Dist.DEDICATED_SERVER, Agent.ALL_MODS);
		assertEquals(List.of(), server.container.configs);
		assertEquals(List.of(), server.keyMappings);
	}

	@Test
	void aDedicatedServerWithModsLeftOutGetsNoMixinNeedingThemNorAnyClientMixin(@TempDir Path dir) throws Exception {
		// The child JVM reuses this JVM's own -javaagent argument. After "=" come options naming
		// the side and the mods to leave out, each marked with a leading minus.
		String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
				.filter(arg -> arg.startsWith("-javaagent:")).findFirst().orElseThrow();
		Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				agent + "=DEDICATED_SERVER,-emi,-embersclaims,-modern_industrialization", "-cp",
				System.getProperty("java.class.path"), Example.class.getName()).redirectError(dir.resolve("err").toFile()).start();
		List<String> lines = new String(run.getInputStream().readAllBytes()).lines().toList();
		// Exit code and stderr are compared together, so a failing child shows both: it must exit
		// with 0 and write nothing to err.
		assertEquals(List.of(0, ""), List.of(run.waitFor(), Files.readString(dir.resolve("err"))));
		// A mixin that needs none of the left-out mods still shows up, which proves the child's
		// output is not simply empty.
		assertTrue(lines.contains("mixin: dev.wp.milfcore.mixin.common.sfm.LimitedOutputSlotMixin"));
		// Any team listener, any class from a client package, or a mixin that needs embersclaims
		// or modern_industrialization in the output fails the test.
		assertEquals(List.of(), lines.stream().filter(line -> line.startsWith("team listener") || line.contains(".client.")
				|| line.contains("PlayerAdvancementsMixin") || line.contains("ModernIndustrializationMixin")).toList());
	}

	@Test
	void clientConfigDefaultsToTrueAndIsReadBackFromItsFile(@TempDir Path gameDir) throws Exception {
		Host.start(Dist.CLIENT, Agent.ALL_MODS, gameDir);
		for (var value : List.of(ClientConfig.TEMPORAL_POUCH_HUD, ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS,
				ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY, ClientConfig.APOTHIC_SEARCH_DISABLE_AUTOFOCUS))
			assertTrue(value.get());
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.set(false);
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.save();
		// The in-memory value is set back to true after saving, so the false read after the
		// restart can only come from the saved file.
		ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.set(true);
		Host.start(Dist.CLIENT, Agent.ALL_MODS, gameDir);
		assertFalse(ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.get());
		assertTrue(Files.readString(gameDir.resolve("config/milfcore-client.toml")).contains("arsLecternCloseOnInventoryKey = false"));
	}
}
