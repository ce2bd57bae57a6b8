/*
 * Resolves PlaceholderAPI placeholders under the identifier levels, such as %levels_xp%, by
 * reading the player's values through LevelManager. The values for xp and level are returned
 * directly, and the progress and percentage values depend on whether a next level is configured.
 */
package ru.ralnenex.levels;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

import ru.ralnenex.levels.utils.ColorUtil;
import ru.ralnenex.levels.utils.MathUtil;

public class Placeholders extends PlaceholderExpansion {

    /**
     * Each call runs fresh database lookups, one or more per request.
     */
    @Override
    public String onRequest(final OfflinePlayer player, final String identifier) {
        // Without a player there is nothing to look up; null leaves the placeholder as it is.
        if (player == null) {
            return null;
        }
        if (identifier.equals("xp")) {
            return MathUtil.formatDouble(LevelManager.getXp(player.getName()));
        }
        if (identifier.equals("level")) {
            return String.valueOf(LevelManager.getLevel(player.getName()));
        }
        if (identifier.equals("progress")) {
            // When levels.<level+1> is absent, the coloured settings.max-level text replaces the
            // bar. The percentage case works the same way.
            return LevelManager.containsLevel(LevelManager.getLevel(player.getName()) + 1) ? LevelManager.getProgressBar(player.getName()) : ColorUtil.color(Main.getInstance().getConfig().getString("settings.max-level"));
        }
        if (identifier.equals("percentage")) {
            return LevelManager.containsLevel(LevelManager.getLevel(player.getName()) + 1) ? LevelManager.getPercentage(player.getName()) : ColorUtil.color(Main.getInstance().getConfig().getString("settings.max-level"));
        }
        // Any other identifier gets this fixed text, returned without ColorUtil, so &c is not
        // converted.
        return "&cНезивестный placeholder";
    }

    @Override
    public String getIdentifier() {
        return "levels";
    }

    @Override
    public String getAuthor() {
        return "levelsdev";
    }

    @Override
    public String getVersion() {
        return "2.0";
    }
}
