// Stand-in for the Bukkit API: a profile's skin; the console server draws nothing, so the URL is only kept.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {

    private URL skin;

    public void setSkin(URL skinUrl) {
        this.skin = skinUrl;
    }
}
