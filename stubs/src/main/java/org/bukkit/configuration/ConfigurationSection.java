// Stand-in for the Bukkit API: a section of a YAML configuration, read through dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> map) {
        if (map != null) {
            map.forEach((key, value) -> values.put(String.valueOf(key),
                    value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : value));
        }
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        return values.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    // Only the keys of this section itself are served, in file order.
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    // A section or a list gives its text too, not null.
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /**
     * No defaults are consulted: a missing or non-number value gives 0 here, where Bukkit first
     * falls back to the section's defaults.
     */
    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number value ? value.doubleValue() : 0;
    }

    /**
     * Every element here, even null or a nested map, becomes its String.valueOf text; Bukkit keeps
     * only strings and primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }
}
