// Stand-in for PlaceholderAPI: replaces each %identifier_params% through the registered expansions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new HashMap<>();

    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(), expansion);
        return true;
    }

    // A placeholder with no expansion, or whose expansion gives null, stays as it is.
    public static String setPlaceholders(OfflinePlayer player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(placeholder -> {
            PlaceholderExpansion expansion = EXPANSIONS.get(placeholder.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onRequest(player, placeholder.group(2));
            return Matcher.quoteReplacement(value == null ? placeholder.group() : value);
        });
    }
}
