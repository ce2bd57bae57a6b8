/*
 * Pays experience to a player who kills an entity whose type is listed under rewards.kill in the
 * config. The player is sent the configured message with the colored display name and the xp.
 */
package ru.ralnenex.levels.listeners;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import ru.ralnenex.levels.LevelManager;
import ru.ralnenex.levels.Main;
import ru.ralnenex.levels.utils.ColorUtil;

public class KillListener implements Listener {

	@EventHandler
	public void onKill(EntityDeathEvent e) {

		EntityType killedType = e.getEntity().getType();

		// Deaths that are not credited to a player earn nothing.
		if (e.getEntity().getKiller() == null) return;
		if (!(e.getEntity().getKiller().getType() == EntityType.PLAYER)) return;

		Player player = e.getEntity().getKiller();

		for(String entityType : Main.getInstance().getConfig().getConfigurationSection("rewards.kill").getKeys(false)) {
			// Keys must be exact EntityType names, since valueOf throws on any other.
			if(killedType == EntityType.valueOf(entityType)) {
				double xp = Main.getInstance().getConfig().getDouble("rewards.kill." + entityType + ".xp");
				// The display name is colored before insertion, and the whole message is colored
				// again afterwards.
				String displaynameEntity = ColorUtil.color(Main.getInstance().getConfig().getString("rewards.kill." + entityType + ".displayname"));

				player.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.rewards.entity-kill")
						.replace("%entity%", displaynameEntity).replace("%xp%", String.valueOf(xp))));

				LevelManager.addXp(player.getName(), xp);
			}
		}
	}
}
