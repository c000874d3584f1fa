// Stand-in for the Minecraft server's API.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <T> boolean has(NamespacedKey key, PersistentDataType<T> type) { return type.type().isInstance(values.get(key)); }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) { return type.type().cast(values.get(key)); }

    /**
     * A null value is stored here without complaint; Bukkit rejects a null value.
     */
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { values.put(key, value); }
}
