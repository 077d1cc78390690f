// Stand-in for Minecraft's RegistryAccess: data-driven registry entries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
	private final Map<ResourceKey<?>, Holder<?>> holders = new HashMap<>();

	/**
	 * Minecraft's RegistryAccess has no register; its entries come from loaded data, but this stub
	 * fills its map here.
	 */
	public <T> Holder<T> register(ResourceKey<T> key, T value) {
		Holder<T> holder = Holder.direct(value);
		holders.put(key, holder);
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
		Holder<T> holder = (Holder<T>) holders.get(key);
		if (holder == null)
			throw new IllegalStateException("Missing key in registry: " + key);
		return holder;
	}
}
