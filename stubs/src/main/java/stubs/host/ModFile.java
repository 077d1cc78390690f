// The loader's view of the mod file: META-INF/neoforge.mods.toml and the classes beside it.
package stubs.host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

record ModFile(String modId, String mixinConfig, Path root) {
	static final String TOML = "META-INF/neoforge.mods.toml";

	static ModFile read() {
		URL url = ClassLoader.getSystemResource(TOML);
		if (url == null)
			throw new IllegalStateException("no " + TOML + " on the class path");
		try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			Config toml = new TomlParser().parse(in);
			List<Config> mods = toml.get("mods");
			List<Config> mixins = toml.get("mixins");
			// Only the first mods and mixins entries count; root is the folder or jar root holding
			// META-INF.
			return new ModFile(mods.get(0).get("modId"), mixins.get(0).get("config"), path(url.toURI()).getParent().getParent());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A class path resource as a path, in a directory or inside a jar (whose file system is opened once). */
	static Path path(URI uri) throws IOException {
		if (!uri.getScheme().equals("jar"))
			return Path.of(uri);
		String where = uri.toString();
		URI jar = URI.create(where.substring(0, where.indexOf("!/")));
		try {
			// Throws if the jar's file system is already open; then the open one is reused.
			FileSystems.newFileSystem(jar, Map.of());
		} catch (FileSystemAlreadyExistsException ignored) {
		}
		return FileSystems.getFileSystem(jar).getPath(where.substring(where.indexOf("!/") + 1));
	}

	List<Path> classFiles() {
		try (Stream<Path> files = Files.walk(root)) {
			return files.filter(p -> p.toString().endsWith(".class")).toList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
