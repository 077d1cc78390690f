// Stand-in for FML's ModList: which mods are loaded, as the host decides; at first those the agent starts with.
package net.neoforged.fml;

import java.util.Set;

import stubs.host.Agent;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private Set<String> loaded = Agent.mods();

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return loaded.contains(modId);
	}

	public void setLoaded(Set<String> mods) {
		loaded = Set.copyOf(mods);
	}
}
