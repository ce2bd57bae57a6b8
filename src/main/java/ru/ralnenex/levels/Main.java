/*
 * Serves as the plugin entry point and keeps the static instance through which LevelManager,
 * Placeholders and Reward reach the config. On enable it writes the default config, registers the
 * kill, break and place listeners only when their settings flags are true, connects MySql, then
 * registers the join listener, both command executors and the placeholder expansion. On disable it
 * closes the connection only if it is still open.
 */
package ru.ralnenex.levels;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.ralnenex.levels.commands.LevelCommand;
import ru.ralnenex.levels.commands.RewardsCommand;
import ru.ralnenex.levels.listeners.BreakListener;
import ru.ralnenex.levels.listeners.JoinListener;
import ru.ralnenex.levels.listeners.KillListener;
import ru.ralnenex.levels.listeners.PlaceListener;
import ru.ralnenex.levels.mysql.MySql;

public class Main extends JavaPlugin {

    private static Main instance;

    public void onEnable() {
        // Set before anything else, since every later step and listener reads config through
        // getInstance.
        instance = this;
        saveDefaultConfig();
        if (getConfig().getBoolean("settings.kill-event")) {
            Bukkit.getPluginManager().registerEvents(new KillListener(), this);
        }
        if (getConfig().getBoolean("settings.break-event")) {
            Bukkit.getPluginManager().registerEvents(new BreakListener(), this);
        }
        if (getConfig().getBoolean("settings.place-event")) {
            Bukkit.getPluginManager().registerEvents(new PlaceListener(), this);
        }
        MySql.connect();
        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getPluginCommand("levels").setExecutor(new LevelCommand());
        Bukkit.getPluginCommand("rewards").setExecutor(new RewardsCommand());
        new Placeholders().register();
    }

    public void onDisable() {
        if (MySql.isConnected()) {
            MySql.close();
        }
    }

    public static Main getInstance() {
        return instance;
    }
}
