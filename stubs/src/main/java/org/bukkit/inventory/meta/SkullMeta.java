// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

/** As on the server, the head's skin lives in this private field, which has no setter. */
public class SkullMeta extends ItemMeta {
    private GameProfile profile;
}
