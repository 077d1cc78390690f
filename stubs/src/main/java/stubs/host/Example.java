// The README's example: starts the mod on the side and with the mods the agent's argument names (by default the client
// with every stand-in mod), loads every Mixin target and prints what the mod registered and the Mixins applied.
package stubs.host;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import dev.tysontheember.embersclaims.team.Teams;

import net.neoforged.fml.config.ModConfig;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

public final class Example {
	private Example() {}

	public static void main(String[] args) throws ClassNotFoundException {
		Host host = Host.start(Agent.dist, Agent.mods());
		MixinEnvironment.getCurrentEnvironment().audit();
		System.out.println("mod: " + host.container.getModId() + " (" + host.mod.getClass().getName() + ") on " + host.dist);
		host.payloads.keySet().forEach(id -> System.out.println("payload: " + id));
		host.keyMappings.forEach(key -> System.out.println("key mapping: " + key.getName()));
		for (ModConfig config : host.container.configs)
			System.out.println("config: " + config.type() + " " + host.gameDir.resolve("config").resolve(config.fileName()));
		Teams.listeners().forEach(listener -> System.out.println("team listener: " + listener.getClass().getName()));
		Set<String> mixins = new TreeSet<>();
		for (String target : Agent.config.getConfig().getTargets())
			for (Method method : Class.forName(target).getDeclaredMethods())
				if (method.isAnnotationPresent(MixinMerged.class))
					mixins.add(method.getAnnotation(MixinMerged.class).mixin());
		mixins.forEach(mixin -> System.out.println("mixin: " + mixin));
	}
}
