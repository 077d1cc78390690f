// The game's data pack reading: every data/<namespace>/<dir>/<path>.json on the class path, the mod's among them.
package stubs.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class DataPacks {
	private DataPacks() {}

	public static Map<ResourceLocation, JsonObject> list(String dir) {
		Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("data")))
				try (Stream<Path> namespaces = Files.list(ModFile.path(url.toURI()))) {
					for (Path namespace : namespaces.toList()) {
						Path root = namespace.resolve(dir);
						if (!Files.isDirectory(root))
							continue;
						try (Stream<Path> files = Files.walk(root)) {
							for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
								String name = root.relativize(file).toString().replace('\\', '/');
								try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
									// A file that can't be read or isn't a JSON object stops the
									// whole scan with an exception, where the game logs such a
									// file and skips it.
									found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
											name.substring(0, name.length() - 5)), new JsonParser().parse(in).getAsJsonObject());
								}
							}
						}
					}
				}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	public static List<String> strings(JsonObject json, String key) {
		List<String> strings = new ArrayList<>();
		if (json.has(key))
			json.getAsJsonArray(key).forEach(element -> strings.add(element.getAsString()));
		return strings;
	}
}
