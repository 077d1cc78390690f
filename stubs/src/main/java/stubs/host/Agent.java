// The loader's Mixin step: a java agent that applies the mod's Mixin configuration to classes as the JVM loads them.
// Its argument names the physical side and the mods left out that the run starts with, as in DEDICATED_SERVER,-emi;
// by default the client with every stand-in mod.
package stubs.host;

import com.bawnorton.mixinsquared.api.MixinCanceller;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.neoforged.api.distmarker.Dist;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
	private static final String[] SKIPPED = {"org/spongepowered/", "com/llamalad7/", "org/objectweb/", "stubs/host/"};

	/** MixinSquared's cancellers, loaded from their service files before any mixin package is claimed, as MixinSquared does. */
	public static final List<MixinCanceller> CANCELLERS = new ArrayList<>();
	/** What failed to transform: the JVM would load such a class unchanged and say nothing. */
	public static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();

	/** Every mod that a stand-in stands for, plus the game and its loader; here, so that ModList can answer Mixin's config
	 * plugin without loading the host and the game classes it names. */
	public static final Set<String> ALL_MODS = Set.of("minecraft", "neoforge", "milfcore", "curios", "gag", "bankstorage",
			"tankstorage", "embersclaims", "astages", "ars_nouveau", "emi", "apotheosis", "apothic_enchanting",
			"enigmaticlegacyplus", "yigd", "embers", "horseman", "immersiveengineering", "malum", "modern_industrialization",
			"sfm", "sophisticatedcore", "sophisticatedstorage", "neovitae", "animusnv", "findme", "architectury", "lodestone",
			"immediatelyfast", "mixinsquared");
	/** The mod's Mixin configuration, whose targets Mixin knows once it has prepared it. */
	public static Config config;
	/** The physical side this run starts on. */
	public static Dist dist = Dist.CLIENT;
	private static final Set<String> ABSENT = new HashSet<>();

	private Agent() {}

	/** The mods this run starts with: every stand-in mod but those the argument leaves out. */
	public static Set<String> mods() {
		return without(ABSENT);
	}

	/** Every stand-in mod but those named. */
	public static Set<String> without(Collection<String> absent) {
		Set<String> mods = new HashSet<>(ALL_MODS);
		mods.removeAll(absent);
		return mods;
	}

	public static void premain(String args, Instrumentation inst) throws Exception {
		for (String arg : args == null || args.isEmpty() ? new String[0] : args.split(","))
			if (arg.startsWith("-"))
				ABSENT.add(arg.substring(1));
			else
				dist = Dist.valueOf(arg);
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		System.setProperty("slf4j.internal.verbosity", "ERROR");
		MixinBootstrap.init();
		IMixinTransformer transformer = HostMixinService.factory.createTransformer();
		MixinExtrasBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(dist == Dist.CLIENT ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
		ServiceLoader.load(MixinCanceller.class).forEach(CANCELLERS::add);
		String name = ModFile.read().mixinConfig();
		Mixins.addConfiguration(name);
		config = Mixins.getConfigs().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow();
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		// Mixins reach classes through this JVM agent transformer as the system class loader
		// defines them; NeoForge applies them in its launcher's transforming class loader instead.
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public synchronized byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null)
					return null;
				for (String prefix : SKIPPED)
					if (name.startsWith(prefix))
						return null;
				String dotted = name.replace('/', '.');
				try {
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					FAILURES.add(t);
					return null;
				}
			}
		});
	}
}
