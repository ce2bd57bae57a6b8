// Stand-in for the Bukkit API: the meta of a player head, which shows the skin of its owner profile.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {

    private PlayerProfile ownerProfile;

    public void setOwnerProfile(PlayerProfile profile) {
        this.ownerProfile = profile;
    }
}
