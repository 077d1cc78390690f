// Stand-in for NeoForge's ModConfigSpec: boolean values kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
	private final List<BooleanValue> values;
	private FileConfig file;

	private ModConfigSpec(List<BooleanValue> values) {
		this.values = values;
	}

	// The host loads the file when the game starts; missing values are written with their defaults.
	public void load(Path path) {
		path.getParent().toFile().mkdirs();
		file = FileConfig.builder(path, TomlFormat.instance()).sync().build();
		file.load();
		for (BooleanValue value : values) {
			Object stored = file.get(value.key);
			value.value = stored instanceof Boolean b ? b : value.defaultValue;
		}
		save();
	}

	private void save() {
		if (file == null)
			return;
		values.forEach(value -> file.set(value.key, value.value));
		file.save();
	}

	public static class Builder {
		private final List<BooleanValue> values = new ArrayList<>();

		/**
		 * The comment is dropped, unlike NeoForge, which writes it above the next value.
		 */
		public Builder comment(String comment) {
			return this;
		}

		public BooleanValue define(String key, boolean defaultValue) {
			BooleanValue value = new BooleanValue(key, defaultValue);
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			ModConfigSpec spec = new ModConfigSpec(values);
			values.forEach(value -> value.spec = spec);
			return spec;
		}
	}

	public static class BooleanValue implements Supplier<Boolean> {
		private final String key;
		private final boolean defaultValue;
		private boolean value;
		private ModConfigSpec spec;

		BooleanValue(String key, boolean defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
			this.value = defaultValue;
		}

		@Override
		public Boolean get() {
			return value;
		}

		public void set(Boolean value) {
			this.value = value;
		}

		public void save() {
			spec.save();
		}
	}
}
