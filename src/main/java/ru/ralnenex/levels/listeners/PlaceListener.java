/*
 * Pays experience for placing blocks listed under rewards.place in the config. The placed type is
 * matched against each key, and a match sends the configured message and credits the xp by player
 * name.
 */
package ru.ralnenex.levels.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

import ru.ralnenex.levels.LevelManager;
import ru.ralnenex.levels.Main;
import ru.ralnenex.levels.utils.ColorUtil;

public class PlaceListener implements Listener {
	
	// Rewards only an act that happens: heard after every other plugin, and not once one has
	// cancelled it.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlace(BlockPlaceEvent e) {

		Player player = e.getPlayer();

		for(String block : Main.getInstance().getConfig().getConfigurationSection("rewards.place").getKeys(false)) {
			// Keys must be exact Material names, since valueOf throws on any other.
			if(e.getBlock().getType() == Material.valueOf(block)) {
				double xp = Main.getInstance().getConfig().getDouble("rewards.place." + block + ".xp");
				// The display name is colored before insertion, and the whole message is colored
				// again afterwards.
				String displaynameBlock = ColorUtil.color(Main.getInstance().getConfig().getString("rewards.place." + block + ".displayname"));

				player.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.rewards.block-place")
						.replace("%block%", displaynameBlock).replace("%xp%", String.valueOf(xp))));

				LevelManager.addXp(player.getName(), xp);
			}
		}
	}
}
