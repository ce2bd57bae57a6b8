// Stand-in for the Bukkit API: the sounds that the code plays.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
