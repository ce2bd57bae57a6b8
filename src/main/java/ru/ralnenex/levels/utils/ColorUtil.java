package ru.ralnenex.levels.utils;

import org.bukkit.ChatColor;

public class ColorUtil {

    /**
     * Turns &amp; colour codes into §, e.g. "&amp;aText" becomes "§aText".
     */
    public static String color(final String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
