/*
 * Builds menu items: createItemStack puts a display name and lore on a fresh stack, and
 * createSkullByURL builds on it to make a player head whose skin comes from a texture URL.
 */
package ru.ralnenex.levels.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class ItemUtil {

    public static ItemStack createItemStack(final Material material, final String name, final List<String> lore) {
        final ItemStack itemStack = new ItemStack(material);
        // getItemMeta gives a copy, so the changes reach the stack only through setItemMeta.
        final ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * A player head whose owner profile carries the skin at the given texture URL.
     */
    public static ItemStack createSkullByURL(final String url, final String name, final List<String> lore) {
        final ItemStack skull = createItemStack(Material.PLAYER_HEAD, name, lore);
        final SkullMeta meta = (SkullMeta) skull.getItemMeta();
        // A random id gives each head a profile of its own.
        final PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        meta.setOwnerProfile(profile);
        skull.setItemMeta(meta);
        return skull;
    }
}
