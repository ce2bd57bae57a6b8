/*
 * Pays experience for breaking blocks listed under rewards.block in the plugin config. The broken
 * block's type is compared with each key, and a match sends the player the configured message and
 * credits the xp through LevelManager.
 */
package ru.ralnenex.levels.listeners;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import ru.ralnenex.levels.LevelManager;
import ru.ralnenex.levels.Main;
import ru.ralnenex.levels.utils.ColorUtil;

public class BreakListener implements Listener {

	// Rewards only an act that happens: heard after every other plugin, and not once one has
	// cancelled it.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) {

		Player player = e.getPlayer();
		Block block = e.getBlock();

		for(String material : Main.getInstance().getConfig().getConfigurationSection("rewards.block").getKeys(false)) {
			// Each key must be an exact Material constant name, since valueOf throws for any
			// other. Distinct keys name distinct materials, so at most one key matches.
			if(block.getType() == Material.valueOf(material)) {
				double xp = Main.getInstance().getConfig().getDouble("rewards.block." + material + ".xp");
				String displaynameMaterial = Main.getInstance().getConfig().getString("rewards.block." + material + ".displayname");

				// %xp% shows the double as text, e.g. an xp of 5 reads 5.0.
				player.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.rewards.block-break")
						.replace("%block%", displaynameMaterial).replace("%xp%", String.valueOf(xp))));

				LevelManager.addXp(player.getName(), xp);
			}
		}
	}
}
