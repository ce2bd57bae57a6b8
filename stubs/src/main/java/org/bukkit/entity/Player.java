// Stand-in for the Bukkit API: an online player; what the player would see or hear is printed.
package org.bukkit.entity;

import java.io.PrintStream;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

    private final String name;
    private final PrintStream out;
    private boolean op;
    private final Inventory inventory;
    private Inventory openMenu;

    public Player(String name, PrintStream out) {
        super(EntityType.PLAYER, null);
        this.name = name;
        this.out = out;
        // Only the 36 storage slots exist here; Bukkit's player inventory also has armor and
        // off-hand slots.
        this.inventory = new Inventory(36, name);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    // Ops hold every permission, other players none.
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored; only the sound's name is printed.
        out.println("[" + name + " sound] " + sound);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade-in, stay and fade-out ticks are ignored here; Bukkit uses them to time the
        // title.
        out.println("[" + name + " title] " + title + " | " + subtitle);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    // The hotbar is slots 0 to 8, the rows above it 9 to 35.
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getOpenMenu() {
        return openMenu;
    }

    // Opening a menu over another one closes that one first.
    public void openInventory(Inventory inventory) {
        closeInventory();
        openMenu = inventory;
        out.println("[" + name + " menu] " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("  " + slot + ": " + item);
            }
        }
    }

    public void closeInventory() {
        if (openMenu != null) {
            openMenu = null;
            out.println("[" + name + " menu closed]");
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent component) {
            out.println("[" + name + " " + position.name().toLowerCase() + "] " + component.toPlainText());
        }
    }
}
