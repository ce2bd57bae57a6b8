/*
 * Builds a paged six-row chest menu with one item per level key under the config's levels section,
 * each showing whether that level's reward is collected, collectable or still locked for the
 * viewer. loadItems pairs each item with a click action, loadSlots lists 21 slots for those items,
 * and generateInventory adds the fixed info and close buttons. Claiming a reward records it
 * through LevelManager.addReward, runs the reward's commands from the console and sends its
 * messages. Texts, item materials and button settings all come from the plugin config.
 */
package ru.ralnenex.levels.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.ralnenex.levels.LevelManager;
import ru.ralnenex.levels.Main;
import ru.ralnenex.levels.Reward;
import ru.ralnenex.levels.gui.api.BukkitInventory;
import ru.ralnenex.levels.gui.api.PagedBukkitInventory;
import ru.ralnenex.levels.utils.ColorUtil;
import ru.ralnenex.levels.utils.ItemUtil;
import ru.ralnenex.levels.utils.MathUtil;

public class RewardsGui extends PagedBukkitInventory {

    public RewardsGui() {
        // '&' codes in the configured title become '§' by plain replacement before the base class
        // gets it along with the row count 6.
        super(Main.getInstance().getConfig().getString("gui.title").replace("&", "§"), 6);
    }

    @Override
    public LinkedHashMap<ItemStack, BukkitInventory.Clickable<Player>> loadItems() {

        LinkedHashMap<ItemStack, BukkitInventory.Clickable<Player>> items = new LinkedHashMap<>(); //переменная для хранения предметов наград
        // Only the direct keys of levels are read, and each must parse as an int or
        // Integer.parseInt throws; the LinkedHashMap keeps the items in config key order.
        for(String level : Main.getInstance().getConfig().getConfigurationSection("levels").getKeys(false)) {  //цикл для генерации предметов наград
            Reward reward = new Reward(Integer.parseInt(level));
            List<String> lore = reward.getLore();

            String line = null;
            String material = null;
            String displayname = null;

            // The three checks run in order and a later match overwrites an earlier one, so a
            // collected reward above the viewer's current level ends up shown as not allowed;
            // together they cover every case, so line, material and displayname are always set.
            if(LevelManager.getRewards(getViewer().getName()).contains(String.valueOf(reward.getLevel()))) {
                line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.strings.already-collect"));
                displayname = ColorUtil.color(Main.getInstance().getConfig().getString("gui.displayname.not-allowed")
                        .replace("%level%", String.valueOf(reward.getLevel())));
                material = Main.getInstance().getConfig().getString("gui.items.collect");
            }
            if(!LevelManager.getRewards(getViewer().getName()).contains(String.valueOf(reward.getLevel())) && LevelManager.getLevel(getViewer().getName()) >= reward.getLevel()) {
                line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.strings.collect"));
                displayname = ColorUtil.color(Main.getInstance().getConfig().getString("gui.displayname.allowed")
                        .replace("%level%", String.valueOf(reward.getLevel())));
                material = Main.getInstance().getConfig().getString("gui.items.allowed");
            }
            if(LevelManager.getLevel(getViewer().getName()) < reward.getLevel()) {
                line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.strings.not-allowed"));
                displayname = ColorUtil.color(Main.getInstance().getConfig().getString("gui.displayname.not-allowed")
                        .replace("%level%", String.valueOf(reward.getLevel())));
                material = Main.getInstance().getConfig().getString("gui.items.not-allowed");
            }

            // The state line is appended to the lore list from Reward, and the click handler below
            // decides only from that list, so the action follows the state at the time the menu
            // was built.
            lore.add(line);

            ItemStack itemStack = ItemUtil.createItemStack(Material.valueOf(material), displayname, lore);
            // The stack size mirrors the level, capped at 64: level 70 gives 64 items, level 5
            // gives 5.
            if(Integer.parseInt(level) > 64) {
                itemStack.setAmount(64);
            } else {
                itemStack.setAmount(Integer.parseInt(level));
            }
            // A click claims the reward only when the lore lacks the raw already-collect text and
            // holds the colored collect line; it then records the level for the viewer, runs each
            // command from the console with %player% set to the clicker's name, sends the messages
            // and closes the menu, while other lore states do nothing.
            items.put(itemStack, player -> {
                if(!(lore.contains(Main.getInstance().getConfig().getString("gui.strings.already-collect")))) {
                    if(!(lore.contains(ColorUtil.color(Main.getInstance().getConfig().getString("gui.strings.collect"))))) {
                        if(!(lore.contains(ColorUtil.color(Main.getInstance().getConfig().getString("gui.strings.not-allowed"))))) {
                            return;
                        }
                    } else {
                        LevelManager.addReward(getViewer().getName(), String.valueOf(reward.getLevel()));
                        for(String command : reward.getCommands()) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
                        }
                        for(String message : reward.getMessages()) {
                            getViewer().sendMessage(message);
                        }
                        player.closeInventory();
                    }
                }
            });
        }
        return items;
    }

    @Override
    public List<Integer> loadSlots() {
        // Three runs of seven give slots 20-26, 29-35 and 38-44, which are columns 2 to 8,
        // counting from zero, of the third to fifth rows of the 54-slot chest.
        List<Integer> list = new ArrayList<>();
        int i;
        for (i = 0; i < 7; i++) {
            list.add(20 + i);
        }
        for (i = 0; i < 7; i++) {
            list.add(29 + i);
        }
        for (i = 0; i < 7; i++) {
            list.add(38 + i);
        }
        return list;
    }

    @Override
    public void generateInventory(Player player) {
        // Slot 5 sits in the top row and slot 50 in the bottom row; only the close button gets a
        // click action.
        setItem(5, getInfoButton());
        setItem(50, getCloseButton(), Player::closeInventory);
    }


    public ItemStack getInfoButton() {
        String material = Main.getInstance().getConfig().getString("gui.buttons.info.item.material");
        String url = Main.getInstance().getConfig().getString("gui.buttons.info.item.head");

        // A material of HEAD, in any letter case, builds a skull from the configured head URL
        // instead of calling Material.valueOf; both forms get the same display name and lore,
        // where %xpUp% comes from LevelManager.getXpUp for the level after the viewer's current
        // one.
        return !(material.equalsIgnoreCase("HEAD")) ? (
                ItemUtil.createItemStack(
                        Material.valueOf(material),
                ColorUtil.color(Main.getInstance().getConfig().getString("gui.buttons.info.displayname")),
                LevelManager.getListMessage("gui.buttons.info.lore",
                new LevelManager.ReplaceData("%level%", LevelManager.getLevel(getViewer().getName())),
                new LevelManager.ReplaceData("%xp%", MathUtil.formatDouble(LevelManager.getXp(getViewer().getName()))),
                new LevelManager.ReplaceData("%progress%" , LevelManager.getProgressBar(getViewer().getName())),
                new LevelManager.ReplaceData("%percentage%", LevelManager.getPercentage(getViewer().getName())),
                new LevelManager.ReplaceData("%xpUp%", LevelManager.getXpUp(LevelManager.getLevel(getViewer().getName()) + 1))
                        ))) : ItemUtil.createSkullByURL(url,
                ColorUtil.color(Main.getInstance().getConfig().getString("gui.buttons.info.displayname")),
                LevelManager.getListMessage("gui.buttons.info.lore",
                new LevelManager.ReplaceData("%level%", LevelManager.getLevel(getViewer().getName())),
                new LevelManager.ReplaceData("%xp%", MathUtil.formatDouble(LevelManager.getXp(getViewer().getName()))),
                new LevelManager.ReplaceData("%progress%" , LevelManager.getProgressBar(getViewer().getName())),
                new LevelManager.ReplaceData("%percentage%", LevelManager.getPercentage(getViewer().getName())),
                new LevelManager.ReplaceData("%xpUp%", LevelManager.getXpUp(LevelManager.getLevel(getViewer().getName()) + 1))
                ));
    }
    public ItemStack getCloseButton() {

        String material = Main.getInstance().getConfig().getString("gui.buttons.close.item.material");
        String url = Main.getInstance().getConfig().getString("gui.buttons.close.item.head");

        // Same HEAD switch as the info button, with a lore list that has no placeholders replaced.
        return !(material.equalsIgnoreCase("HEAD")) ? (
                ItemUtil.createItemStack(
                        Material.valueOf(material),
                ColorUtil.color(Main.getInstance().getConfig().getString("gui.buttons.close.displayname")),
                LevelManager.getListMessage("gui.buttons.close.lore")
                )) : ItemUtil.createSkullByURL(url, ColorUtil.color(Main.getInstance().getConfig().getString("gui.buttons.close.displayname")), LevelManager.getListMessage("gui.buttons.close.lore"));
    }
}
