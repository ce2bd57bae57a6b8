// Stand-in for the Bukkit API: the entity types that config.yml and the code name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, COW
}
