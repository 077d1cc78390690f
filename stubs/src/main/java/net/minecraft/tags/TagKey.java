// Stand-in for Minecraft's TagKey: a tag whose members the game reads from data/<ns>/tags/<registry>/<path>.json on the
// class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	// Whether the tag files on the class path list this id.
	public boolean contains(ResourceLocation id) {
		String file = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
		Set<String> members = new HashSet<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources(file)))
				try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = new JsonParser().parse(in).getAsJsonObject();
					for (JsonElement value : json.getAsJsonArray("values"))
						members.add(value.getAsString());
				}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return members.contains(id.toString());
	}
}
