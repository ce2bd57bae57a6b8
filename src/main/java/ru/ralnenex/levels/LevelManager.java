/*
 * Keeps each player's level, total experience and reward list in the levels table through MySql,
 * and reads level thresholds and message texts from the config of Main. The methods that touch the
 * table first check MySql.playerExists, then read the current value, compute the new one and write
 * it back with an UPDATE built by string concatenation, passing names and reward lines through
 * escape. addXp writes the new total and then compares it with the next level's threshold to call
 * levelUp, which raises the stored level and notifies an online player. The progress methods
 * combine the stored xp with the xpUp thresholds of the current and next level.
 */
package ru.ralnenex.levels;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.ralnenex.levels.bars.ProgressBar;
import ru.ralnenex.levels.mysql.MySql;
import ru.ralnenex.levels.utils.ColorUtil;
import ru.ralnenex.levels.utils.MathUtil;

public class LevelManager {

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String escape(final String value) {
        // A null value stays null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled and single quotes are doubled, so O'Brien becomes O''Brien
        // inside the quoted literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns 0 when the player has no row or the query throws an SQLException; otherwise it
     * returns player_level from the selected row.
     */
    public static int getLevel(final String player) {
        int level = 0;
        if (MySql.playerExists(player)) {
            try {
                final ResultSet resultSet = MySql.get("SELECT * FROM levels WHERE player_name='" + escape(player) + "'");
                if (resultSet.next()) {
                    resultSet.getInt("player_level");
                }
                level = resultSet.getInt("player_level");
                resultSet.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("блять)");
        }
        return level;
    }

    /**
     * Same lookup as getLevel but for player_xp, returning 0.0 when the row is absent or the query
     * fails.
     */
    public static double getXp(final String player) {
        double xp = 0.0D;
        if (MySql.playerExists(player)) {
            try {
                final ResultSet resultSet = MySql.get("SELECT * FROM levels WHERE player_name='" + escape(player) + "'");
                if (resultSet.next()) {
                    resultSet.getDouble("player_xp");
                }
                xp = resultSet.getDouble("player_xp");
                resultSet.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("блять)");
        }
        return xp;
    }

    /**
     * xp is a running total that is never reset on level up, so getXpUp values act as cumulative
     * thresholds. Example: level 1 with 90 xp, add 20 gives 110; if levels.2.xpUp is 100, levelUp
     * runs once. Each call raises the level by at most one step, even after a very large gain.
     */
    public static void addXp(final String player, double xp) {
        if (MySql.playerExists(player)) {
            double xps = getXp(player);
            xps += xp;
            // The total is written in Double.toString form, such as 110.0, inside quotes.
            MySql.update("UPDATE levels SET player_xp='" + xps + "' WHERE player_name='" + escape(player) + "'");
            // isLastLevel looks one level past the next one, so this check depends on which levels
            // have reward commands configured.
            if (!isLastLevel(getLevel(player))) {
                if (getXp(player) >= getXpUp(getLevel(player) + 1)) {
                    if (getLevel(player) < getLevel(player) + 1) {
                        levelUp(player);
                    }
                }
            }
            // Offline players get only the database update and no messages.
            if (Bukkit.getPlayer(player) != null) {
                final Player target = Bukkit.getPlayer(player);
                // Both the added amount and the new total are shown with String.valueOf, not
                // MathUtil.formatDouble.
                target.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addxp.info").replace("%addXp%", String.valueOf(xp))).replace("%xp%", String.valueOf(xps)));
                // The bar is built after any level up, so it shows progress within the new level.
                final BaseComponent baseComponent = new TextComponent(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addxp.action-info").replace("%xp%", String.valueOf(xp)).replace("%progress-bar%", getProgressBar(player))));
                target.spigot().sendMessage(ChatMessageType.ACTION_BAR, baseComponent);
            }
        } else {
            System.out.println("да блять");
        }
    }

    /**
     * Does nothing when the player has no row.
     */
    private static void setXp(final String player, final double xp) {
        if (MySql.playerExists(player)) {
            MySql.update("UPDATE levels SET player_xp='" + xp + "' WHERE player_name='" + escape(player) + "'");
        }
    }

    private static void setLevel(final String player, final long lvl) {
        if (MySql.playerExists(player)) {
            MySql.update("UPDATE levels SET player_level='" + lvl + "' WHERE player_name='" + escape(player) + "'");
        }
    }

    /**
     * The amount is a whole number from min to max inclusive. For example, 5 and 10 allow six
     * values.
     */
    public static void addRandomXp(final String player, final int min, final int max) {
        if (MySql.playerExists(player)) {
            final double xp = getRandom(min, max);
            addXp(player, xp);
        }
    }

    public static void removeRandomXp(final String player, final int min, final int max) {
        if (MySql.playerExists(player)) {
            final double xp = getRandom(min, max);
            removeXp(player, xp);
        }
    }

    /**
     * The total is clamped at zero, so 30 xp minus 50 gives 0. The stored level is never lowered
     * here.
     */
    public static void removeXp(final String player, double xp) {
        double xps;
        if (MySql.playerExists(player)) {
            xps = getXp(player);
            if (xps - xp < 0.0D) {
                xps = 0.0D;
            } else {
                xps -= xp;
            }
            MySql.update("UPDATE levels SET player_xp='" + xps + "' WHERE player_name='" + escape(player) + "'");
            if (Bukkit.getPlayer(player) != null) {
                final Player target = Bukkit.getPlayer(player);
                // Unlike addXp, the new total here goes through MathUtil.formatDouble.
                target.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removexp.info").replace("%removeXp%", String.valueOf(xp))).replace("%xp%", MathUtil.formatDouble(xps)));
                final BaseComponent baseComponent = new TextComponent(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removexp.action-info").replace("%xp%", String.valueOf(xp)).replace("%progress-bar%", getProgressBar(player))));
                target.spigot().sendMessage(ChatMessageType.ACTION_BAR, baseComponent);
            }
        } else {
            System.out.println("да ебать твой рот");
        }
    }

    /**
     * Adds exactly one level without checking xp, so a direct call grants a level whatever the
     * player's experience.
     */
    public static void levelUp(final String player) {
        if (MySql.playerExists(player)) {
            setLevel(player, getLevel(player) + 1);
            if (Bukkit.getPlayer(player) != null) {
                final Player target = Bukkit.getPlayer(player);
                target.playSound(target.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
                // %needXp% is the gap between the next and the new level's thresholds, such as 250
                // - 100 = 150. When levels.<level+1> is absent, the settings.max-level text is
                // shown instead.
                final List<String> messageList = getListMessage("messages.level-up.message", new ReplaceData("%newLevel%", getLevel(target.getName())),
                        new ReplaceData("%needXp%", containsLevel(getLevel(player) + 1) ? MathUtil.formatDouble(getXpUp(getLevel(target.getName()) + 1) - getXpUp(getLevel(target.getName()))) : ColorUtil.color(Main.getInstance().getConfig().getString("settings.max-level"))));
                for (final String message : messageList) {
                    target.sendMessage(message);
                }
                // Colour codes are converted by replacing & with § directly. The title fades in
                // over 20 ticks, stays for 100 and fades out over 20.
                target.sendTitle(Main.getInstance().getConfig().getString("messages.level-up.monitor.title").replace("&", "§").replace("%newLevel%", String.valueOf(getLevel(target.getName()))), Main.getInstance().getConfig().getString("messages.level-up.monitor.subtitle").replace("&", "§").replace("%newLevel%", String.valueOf(getLevel(target.getName()))), 20, 100, 20);
            }
        } else {
            System.out.println("ееаааааааааеееееееее");
        }
    }

    /**
     * Returns a new mutable list from splitting player_rewards on ";". An empty column yields one
     * empty-string element, and a missing row yields an empty list.
     */
    public static List<String> getRewards(final String player) {
        final List<String> rewards = new ArrayList<>();
        if (MySql.playerExists(player)) {
            try {
                final ResultSet resultSet = MySql.get("SELECT * FROM levels WHERE player_name='" + escape(player) + "'");
                if (resultSet.next()) {
                    resultSet.getString("player_rewards");
                }
                rewards.addAll(Arrays.asList(resultSet.getString("player_rewards").split(";")));
                resultSet.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("АВЫББАВЫХЫфвх ладно");
        }
        return rewards;
    }

    /**
     * Entries are joined with ";", so a reward that itself contains ";" reads back as two entries.
     */
    public static void setReward(final String player, final List<String> rewards) {
        if (MySql.playerExists(player)) {
            final String line = String.join(";", rewards);
            MySql.update("UPDATE levels SET player_rewards='" + escape(line) + "' WHERE player_name='" + escape(player) + "'");
        } else {
            System.out.println("блять сука блять");
        }
    }

    /**
     * Uses read, append and write, with no duplicate check, so the same reward can be stored
     * twice.
     */
    public static void addReward(final String player, final String reward) {
        if (MySql.playerExists(player)) {
            final List<String> rewards = getRewards(player);
            rewards.add(reward);
            setReward(player, rewards);
        } else {
            System.out.println("дададада блять");
        }
    }

    /**
     * Passes the xp above the current level's threshold, the next level's total threshold and the
     * length from progressbar.lenght to ProgressBar.
     */
    public static String getProgressBar(final String player) {
        final double levelXp = getXp(player) - getXpUp(getLevel(player));
        final ProgressBar progressBar = new ProgressBar(levelXp, getXpUp(getLevel(player) + 1), Main.getInstance().getConfig().getInt("progressbar.lenght"));
        return progressBar.getProgressBar();
    }

    /**
     * Built from the same inputs as getProgressBar, but returns the percent text.
     */
    public static String getPercentage(final String player) {
        final double levelXp = getXp(player) - getXpUp(getLevel(player));
        final ProgressBar progressBar = new ProgressBar(levelXp, getXpUp(getLevel(player) + 1), Main.getInstance().getConfig().getInt("progressbar.lenght"));
        return progressBar.getPercent();
    }

    /**
     * Reads levels.<level>.xpUp, and a missing key reads as 0.0.
     */
    public static double getXpUp(final long level) {
        return Main.getInstance().getConfig().getDouble("levels." + level + ".xpUp");
    }

    /**
     * Returns true when levels.<level+1>.reward.commands has no value.
     */
    public static boolean isLastLevel(final long level) {
        return Main.getInstance().getConfig().getString("levels." + (level + 1L) + ".reward.commands") == null;
    }

    /**
     * Returns true when anything is stored at levels.<level>.
     */
    public static boolean containsLevel(final long level) {
        return Main.getInstance().getConfig().getString("levels." + level) != null;
    }

    /**
     * The bound is max - min + 1, so min greater than max gives a bound of zero or less, and
     * Random.nextInt then throws IllegalArgumentException.
     */
    public static int getRandom(final int min, final int max) {
        final Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Reads a string list from the config, applies every ReplaceData in argument order to each
     * line, then colours the line. A missing path gives an empty list.
     */
    public static List<String> getListMessage(final String path, final ReplaceData... replacesData) {
        final List<String> result = Main.getInstance().getConfig().getStringList(path);
        for (int i = 0; i < result.size(); ++i) {
            String line = result.get(i);
            for (final ReplaceData replaceData : replacesData) {
                line = line.replace(replaceData.getKey(), replaceData.getValue().toString());
            }
            result.set(i, ColorUtil.color(line));
        }
        return result;
    }

    /**
     * Pairs a placeholder key with a value that is turned into text with toString only when a line
     * is replaced.
     */
    public static class ReplaceData {

        private String key;
        private Object value;

        public ReplaceData(final String key, final Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }
    }
}
