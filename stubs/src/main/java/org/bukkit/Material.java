// Stand-in for the Bukkit API: the materials that config.yml and the code name.
package org.bukkit;

public enum Material {
    AIR, ARROW, BARRIER, PLAYER_HEAD, STONE, DIRT, OAK_LOG, OAK_PLANKS, COBBLESTONE, TORCH, COAL_ORE, IRON_ORE,
    DIAMOND_ORE, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE
}
