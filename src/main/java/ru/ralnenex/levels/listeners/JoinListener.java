/*
 * Makes sure each joining player has a database record, creating one by name when MySql reports
 * none exists.
 */
package ru.ralnenex.levels.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.ralnenex.levels.mysql.MySql;

public class JoinListener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		Player player = e.getPlayer();

		if(!MySql.playerExists(player.getName())) {
			MySql.createPlayer(player.getName());
		}
	}
}
