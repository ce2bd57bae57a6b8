/*
 * Lays out a subclass's items over its chosen slots one page at a time. openInventory clears the
 * menu, takes this page's share of loadItems in insertion order, puts it into loadSlots and adds
 * the arrows before showing the menu. An arrow click shifts the page index and reopens the menu
 * for the clicker, so the page and the viewer live on the instance between openings.
 */
package ru.ralnenex.levels.gui.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.ralnenex.levels.utils.ItemUtil;

/**
 * A menu whose items fill the loadSlots() slots one page at a time, with arrows in the bottom row
 * to the previous and the next page where there is one.
 */
public abstract class PagedBukkitInventory extends BukkitInventory
{

    private Player viewer;
    private int page;

    public PagedBukkitInventory(String title, int rows)
    {
        super(title, rows);
    }

    public abstract LinkedHashMap<ItemStack, Clickable<Player>> loadItems();

    /**
     * Slots are 1-based, like setItem.
     */
    public abstract List<Integer> loadSlots();

    public Player getViewer()
    {
        return viewer;
    }

    @Override
    public void openInventory(Player player)
    {
        viewer = player;
        clear();
        List<Integer> slots = loadSlots();
        List<Map.Entry<ItemStack, Clickable<Player>>> items = new ArrayList<>(loadItems().entrySet());
        // Each page holds slots.size() entries: with 21 slots, page 1 starts at entry 21.
        int first = page * slots.size();
        for (int i = 0; i < slots.size() && first + i < items.size(); i++)
        {
            setItem(slots.get(i), items.get(first + i).getKey(), items.get(first + i).getValue());
        }
        // In a 54-slot menu, size - 8 is 46 and size is 54: the bottom row's first and last slot
        // in setItem's 1-based numbering.
        int size = getInfo().getSize();
        if (page > 0)
        {
            setItem(size - 8, ItemUtil.createItemStack(Material.ARROW, "§eПредыдущая страница", new ArrayList<>()), target -> turnPage(target, -1));
        }
        // The next arrow appears only while entries remain past this page.
        if (first + slots.size() < items.size())
        {
            setItem(size, ItemUtil.createItemStack(Material.ARROW, "§eСледующая страница", new ArrayList<>()), target -> turnPage(target, 1));
        }
        super.openInventory(player);
    }

    private void turnPage(Player player, int step)
    {
        page += step;
        openInventory(player);
    }
}
