// Stand-in for the Bukkit API: the order in which handlers hear an event, from first to last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
