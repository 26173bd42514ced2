// Stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	final Map<String, Object> defaults = new LinkedHashMap<>();

	public abstract void save(File file) throws IOException;

	Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) { defaults.put(path, value); }

	public FileConfigurationOptions options() { return new FileConfigurationOptions(this); }

	/**
	 * Getters never fall back to addDefault values, unlike Bukkit's; defaults count only after
	 * copyDefaults(true) copies them in.
	 */
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		// deep is ignored and only direct child keys come back, unlike Bukkit, where true also
		// lists nested paths.
		return value instanceof Map ? deep -> ((Map<String, ?>) value).keySet() : null;
	}
}
