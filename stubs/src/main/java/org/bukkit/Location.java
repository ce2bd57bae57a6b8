// Stand-in for the Bukkit API: a place in a world, which the console server does not model.
package org.bukkit;

public class Location {
}
