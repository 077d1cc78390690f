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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	private static final Map<TagKey<?>, Set<String>> MEMBERS = new ConcurrentHashMap<>();

	// Whether the tag files on the class path list this id; each tag is read once, as the game loads tags once.
	public boolean contains(ResourceLocation id) {
		return MEMBERS.computeIfAbsent(this, TagKey::read).contains(id.toString());
	}

	private static Set<String> read(TagKey<?> tag) {
		String file = "data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath() + "/" + tag.location.getPath() + ".json";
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
		return members;
	}
}
