// The loader's Mixin step: a java agent that applies the mod's Mixin configuration to classes as the JVM loads them.
package stubs.host;

import com.bawnorton.mixinsquared.api.MixinCanceller;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
	private static final String[] SKIPPED = {"org/spongepowered/", "com/llamalad7/", "org/objectweb/", "stubs/host/"};

	/** MixinSquared's cancellers, loaded from their service files before any mixin package is claimed, as MixinSquared does. */
	public static final List<MixinCanceller> CANCELLERS = new ArrayList<>();
	/** What failed to transform: the JVM would load such a class unchanged and say nothing. */
	public static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();

	private Agent() {}

	public static void premain(String args, Instrumentation inst) throws Exception {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		System.setProperty("slf4j.internal.verbosity", "ERROR");
		MixinBootstrap.init();
		IMixinTransformer transformer = HostMixinService.factory.createTransformer();
		MixinExtrasBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		ServiceLoader.load(MixinCanceller.class).forEach(CANCELLERS::add);
		Mixins.addConfiguration(ModFile.read().mixinConfig());
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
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
