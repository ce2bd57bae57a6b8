package ru.ralnenex.levels.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.ralnenex.levels.gui.RewardsGui;

/**
 * Opens the rewards menu for the player who runs /rewards; the console gets nothing.
 */
public class RewardsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        new RewardsGui().openInventory((Player) sender);
        return true;
    }
}
