// Stand-in for the Bukkit API: a player profile with its textures.
package org.bukkit.profile;

public class PlayerProfile {

    private final PlayerTextures textures = new PlayerTextures();

    public PlayerTextures getTextures() {
        return textures;
    }
}
