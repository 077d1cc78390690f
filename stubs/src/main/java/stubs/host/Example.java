// The README's example: starts the mod on the physical client with every stand-in mod loaded and prints what it registered.
package stubs.host;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.config.ModConfig;

public final class Example {
	private Example() {}

	public static void main(String[] args) {
		Host host = Host.start(Dist.CLIENT, Host.ALL_MODS);
		System.out.println("mod: " + host.container.getModId() + " (" + host.mod.getClass().getName() + ")");
		host.payloads.keySet().forEach(id -> System.out.println("payload: " + id));
		host.keyMappings.forEach(key -> System.out.println("key mapping: " + key.getName()));
		for (ModConfig config : host.container.configs)
			System.out.println("config: " + config.type() + " " + host.gameDir.resolve("config").resolve(config.fileName()));
	}
}
