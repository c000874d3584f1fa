// Stand-in for Mojang's authlib, a part of the Minecraft server.
package com.mojang.authlib;

import com.mojang.authlib.properties.Property;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameProfile {
    private final Map<String, Property> properties = new HashMap<>();

    /**
     * The id and name are ignored here; authlib keeps them.
     */
    public GameProfile(UUID id, String name) { }

    public Map<String, Property> getProperties() { return properties; }
}
