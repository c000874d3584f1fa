// Stand-in for the Minecraft server's API.
package org.bukkit;

import java.util.Collection;
import java.util.Locale;
import org.bukkit.entity.Player;

public final class Bukkit {
    static StandInServer server;

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayer(String name) {
        // Only an exact name matches here, with case ignored; Bukkit also matches a prefix of an
        // online player's name.
        return server.players.get(name.toLowerCase(Locale.ROOT));
    }
}
