/*
 * Base for chest menus: a subclass fills slots in generateInventory, and openInventory builds the
 * contents, shows them and records the menu in a static map keyed by the player's lowercased name.
 * Each instance's own listener uses that map to cancel clicks on its button slots, run the
 * button's callback and then rebuild the contents in place. When the view closes, the listener
 * drops the map entry and calls onClose. Buttons are held in a map keyed by 1-based slot alongside
 * the backing Bukkit inventory, and setItem keeps the two in step.
 */
package ru.ralnenex.levels.gui.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import ru.ralnenex.levels.Main;

public abstract class BukkitInventory
{

    /**
     * Backing inventory shown to players; createInventory, setTitle and setSize each replace it
     * with a new, empty one.
     */
    private Inventory inventory;
    private InventoryInfo info;
    /**
     * Keyed by 1-based slot, so slot 1 is inventory index 0; the click handler looks up the raw
     * slot plus one.
     */
    private Map<Integer, InventoryButton> buttons;

    /**
     * Each instance registers its own listener on construction. Its click handler acts only when the
     * menu that INVENTORIES tracks for the player is this instance.
     */
    private final AbstractListener listener = new AbstractListener(Main.getInstance())
    {
        @EventHandler
        public void onClick(InventoryClickEvent e)
        {
            Player player = (Player) e.getWhoClicked();

            // The raw slot counts the menu's slots first, so a click in the player's own inventory
            // matches no button.
            int slot = e.getRawSlot();

            BukkitInventory inventory = INVENTORIES.get(player.getName().toLowerCase());
            // Clicks on empty slots, and clicks by players with no tracked menu, pass through
            // uncancelled. A tracked menu's clicks are left to its own instance's listener.
            if(e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR && inventory == BukkitInventory.this)
            {
                // button slots are 1-based, inventory slots are 0-based
                if (inventory.buttons.containsKey((slot + 1)))
                {
                    // Any click on a button slot is cancelled, even when the button has no
                    // callback, so its item cannot be taken.
                    e.setCancelled(true);
                    InventoryButton button = inventory.buttons.get(slot + 1);
                    if (button != null && button.getCommand() != null)
                    {
                        button.getCommand().onClick(player);
                        // Passing false rebuilds the contents through generateInventory without
                        // reopening, so the callback's effects show in the same view and the map
                        // entry stays.
                        inventory.openInventory(player, false);
                    }
                }
            }
        }

        @EventHandler
        public void onClose(InventoryCloseEvent e)
        {
            Player player = (Player) e.getPlayer();

            BukkitInventory inventory = INVENTORIES.get(player.getName().toLowerCase());
            if(inventory != null)
            {
                // Every menu instance's listener hears each close. Removing the entry before
                // onClose means only the first listener to run calls the tracked menu's onClose,
                // and any close event raised from inside onClose finds no entry.
                INVENTORIES.remove(player.getName().toLowerCase());
                inventory.onClose(player);
            }
        }
    };

    /**
     * Menu each player has open, keyed by lowercased name; openInventory sets it and the close
     * handler clears it.
     */
    private static final LinkedHashMap<String, BukkitInventory> INVENTORIES = new LinkedHashMap<>();

    public BukkitInventory(String title, int rows)
    {
        // Rows count nine slots each, e.g. 3 rows give size 27, and getRows turns 27 back into 27
        // / 9 = 3.
        this.info = new BukkitInventoryInfo(title, (rows * 9));
        this.buttons = new HashMap<>();
        inventory = Bukkit.createInventory(null, info.getSize(), info.getTitle());
    }

    /**
     * Resets title, size, buttons and backing inventory just as the constructor does, dropping
     * every item.
     */
    public void createInventory(String title, int rows)
    {
        this.info = new BukkitInventoryInfo(title, (rows * 9));
        this.buttons = new HashMap<>();
        this.inventory = Bukkit.createInventory(null, info.getSize(), info.getTitle());
    }

    protected void setTitle(String title)
    {
        // Starts a new, empty inventory of the current size, so items must be set again, e.g. by
        // generateInventory.
        this.inventory = Bukkit.createInventory(null, inventory.getSize(), title);
    }

    protected void setRows(int rows)
    {
        int size = (rows * 9);
        setSize(size);
    }

    protected void setSize(int size)
    {
        // Takes the title from info and, like setTitle, starts with no items.
        this.inventory = Bukkit.createInventory(null, size, info.getTitle());
    }

    /**
     * Runs on every open and after every button callback. Slots it does not set keep whatever an
     * earlier call placed there.
     */
    public abstract void generateInventory(Player player);

    /**
     * Called by the close handler after the tracking entry is removed; subclasses can override it
     * to react to a close.
     */
    public void onClose(Player player)
    {
        player.closeInventory();
    }

    public void setItem(int slot, InventoryButton button)
    {
        buttons.put(slot, button);
        // Valid slots run from 1 to the size, e.g. 1 to 27 for three rows, because the item goes
        // to slot - 1.
        inventory.setItem(slot - 1, button.getItem());
    }

    public void setItem(int slot, ItemStack itemStack, Clickable<Player> clickable)
    {
        InventoryButton button = new BukkitInventoryButton(itemStack, clickable);
        setItem(slot, button);
    }

    public void setItem(int slot, ItemStack itemStack)
    {
        // A null callback gives a display-only item: clicks on it are still cancelled but run
        // nothing.
        InventoryButton button = new BukkitInventoryButton(itemStack, null);
        setItem(slot, button);
    }

    public void clear()
    {
        // Empties both the button map and the items, so no cleared slot stays clickable.
        buttons.clear();
        inventory.clear();
    }

    public InventoryInfo getInfo()
    {
        return info;
    }

    public void openInventory(Player player)
    {
        openInventory(player, true);
    }

    private void openInventory(Player player, boolean isOpen)
    {
        // Filling runs before the view opens, so the player sees the slots already set.
        generateInventory(player);

        if(isOpen)
        {
            player.openInventory(inventory);
            INVENTORIES.put(player.getName().toLowerCase(), this);
        }
    }

    public void updateInventory(Player player)
    {
        // Same as openInventory: rebuilds the contents, reopens the view and records the menu
        // again.
        openInventory(player);
    }

    public abstract class AbstractListener implements Listener
    {
        public AbstractListener(Plugin plugin)
        {
            // Registering in the constructor means each menu's anonymous listener starts receiving
            // events as soon as the menu is created.
            Bukkit.getPluginManager().registerEvents(this, plugin);
        }
    }

    public interface InventoryButton
    {

        public Clickable<Player> getCommand();

        public ItemStack getItem();
    }

    public interface InventoryInfo
    {
        public String getTitle();

        public int getRows();

        public int getSize();
    }

    public static class BukkitInventoryButton implements InventoryButton
    {

        private ItemStack itemStack;
        private Clickable<Player> clickable;

        public BukkitInventoryButton(ItemStack itemStack, Clickable<Player> clickable)
        {
            this.itemStack = itemStack;
            this.clickable = clickable;
        }

        @Override
        public Clickable<Player> getCommand()
        {
            return clickable;
        }

        @Override
        public ItemStack getItem()
        {
            return itemStack;
        }

    }

    public interface Clickable<T>
    {
        public void onClick(T t);
    }

    public static class BukkitInventoryInfo implements InventoryInfo
    {

        private String title;
        private int size;

        public BukkitInventoryInfo(String title, int size)
        {
            this.title = title;
            this.size = size;
        }

        @Override
        public String getTitle()
        {
            return title;
        }

        @Override
        public int getRows()
        {
            return size / 9;
        }

        @Override
        public int getSize()
        {
            return size;
        }

    }

}
