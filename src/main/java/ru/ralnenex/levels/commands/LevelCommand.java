/*
 * Handles the admin command for viewing and changing player experience. Senders without
 * levels.admin only get a permission message, and everything else branches on the argument count
 * and the first argument. A known subcommand given the wrong count gets its usage text from the
 * config, and an unknown one with two or three arguments gets the help list. Every action first
 * checks MySql.playerExists for the name in args[1], then passes the name and numbers to
 * LevelManager, which does the lookup or change. The method returns true only when a lookup or
 * change was made.
 */
package ru.ralnenex.levels.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.ralnenex.levels.LevelManager;
import ru.ralnenex.levels.Main;
import ru.ralnenex.levels.mysql.MySql;
import ru.ralnenex.levels.utils.ColorUtil;
import ru.ralnenex.levels.utils.MathUtil;

public class LevelCommand implements CommandExecutor {
    /**
     * @param sender  - отправитель команды.
     * @param command - команда, которая была вызвана.
     * @param label   - псевдоним, который был использован.
     * @param args    - аргументы команды.
     * @return - Возвращает, успешно ли выполнена команда.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("levels.admin")) {

            // With no arguments the help lines from messages.help are sent, colored with
            // ChatColor's '&' translation rather than ColorUtil.
            if (args.length == 0) {
                for (String message : LevelManager.getListMessage("messages.help")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
                return false;
            }

            // One argument is never enough for any subcommand, so each known name only gets its
            // usage line, and an unknown name falls through to the final return false without a
            // message.
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("addxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addxp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("removexp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removexp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("get")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.get.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("addrandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addrandomxp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("removerandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removerandomxp.usage")));
                    return false;
                }
            }

            // Two arguments are enough only for get; the other known names get their usage text
            // and any other name gets the help list.
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("addxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addxp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("removexp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removexp.usage")));
                    return false;
                }
                // For args = {get, Name}, the config message has %level%, %xp% and %player%
                // replaced with LevelManager's values for Name, which are read only after the
                // existence check passes.
                if (args[0].equalsIgnoreCase("get")) {
                    if (MySql.playerExists(args[1])) {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.get.message")
                                .replace("%level%", String.valueOf(LevelManager.getLevel(args[1])))
                                .replace("%xp%", String.valueOf(LevelManager.getXp(args[1])))
                                .replace("%player%", args[1])));
                        return true;
                    } else {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                        return false;
                    }
                }
                if (args[0].equalsIgnoreCase("addrandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addrandomxp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("removerandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removerandomxp.usage")));
                    return false;
                }
                for (String message : LevelManager.getListMessage("messages.help")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }

            } else if (args.length == 3) {
                if (!MySql.playerExists(args[1])) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                    return false;
                }
                // args[2] must pass MathUtil.isInteger before Integer.parseInt is called; for args
                // = {addxp, Name, 50} the check 50 > 0 passes and LevelManager.addXp gets 50.0,
                // while 0 or -5 sends number-format instead.
                if (args[0].equalsIgnoreCase("addxp")) {
                    if (MathUtil.isInteger(args[2])) {
                        if (Integer.parseInt(args[2]) > 0) {
                            LevelManager.addXp(args[1], Double.parseDouble(args[2]));
                            return true;
                        } else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.number-format")));
                            return false;
                        }
                    } else {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.wrong-value")));
                        return false;
                    }
                }
                // Same validation order as addxp, handing the positive amount to
                // LevelManager.removeXp.
                if (args[0].equalsIgnoreCase("removexp")) {
                    if (MathUtil.isInteger(args[2])) {
                        if (Integer.parseInt(args[2]) > 0) {
                            LevelManager.removeXp(args[1], Double.parseDouble(args[2]));
                            return true;
                        } else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.number-format")));
                            return false;
                        }
                    } else {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.wrong-value")));
                        return false;
                    }
                }
                if (args[0].equalsIgnoreCase("addrandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.addrandomxp.usage")));
                    return false;
                }
                if (args[0].equalsIgnoreCase("removerandomxp")) {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.removerandomxp.usage")));
                    return false;
                }
                for (String message : LevelManager.getListMessage("messages.help")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
            } else if (args[0].equalsIgnoreCase("addrandomxp")) {
                if (MySql.playerExists(args[1])) {
                    String targetName = args[1];
                    if (MathUtil.isInteger(args[2]) && MathUtil.isInteger(args[3])) {
                        int min = Integer.parseInt(args[2]);
                        int max = Integer.parseInt(args[3]);

                        // Only positivity of both bounds is checked here and the pair is passed on
                        // as given, so args = {addrandomxp, Name, 10, 20} leads to
                        // addRandomXp(Name, 10, 20).
                        if (min > 0 && max > 0) {
                            LevelManager.addRandomXp(targetName, min, max);
                            return true;
                        } else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.number-format")));
                            return false;
                        }
                    } else {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.wrong-value")));
                        return false;
                    }
                } else {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                    return false;
                }
            } else if (args[0].equalsIgnoreCase("removerandomxp")) {
                if (MySql.playerExists(args[1])) {
                    String targetName = args[1];
                    if (MathUtil.isInteger(args[2]) && MathUtil.isInteger(args[3])) {
                        int min = Integer.parseInt(args[2]);
                        int max = Integer.parseInt(args[3]);

                        if (min > 0 && max > 0) {
                            LevelManager.removeRandomXp(targetName, min, max);
                            return true;
                        } else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.number-format")));
                            return false;
                        }
                    } else {
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.wrong-value")));
                        return false;
                    }
                } else {
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                    return false;
                }
            }
        } else {
            // The second argument of getString is the fallback, so a missing key sends the key
            // path itself as the message.
            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig()
                    .getString("messages.dont-have-permissions", "messages.dont-have-permissions")));
            return false;
        }
        // Reached after the help list is sent for an unknown name with two or three arguments, or
        // when nothing matches, such as an unknown first argument with one or four or more
        // arguments.
        return false;
    }
}
