// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final PersistentDataContainer container = new PersistentDataContainer();
    private final Set<ItemFlag> itemFlags = EnumSet.noneOf(ItemFlag.class);
    private String displayName;
    private List<String> lore;

    public PersistentDataContainer getPersistentDataContainer() { return container; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public List<String> getLore() { return lore; }

    public void setLore(List<String> lore) { this.lore = lore; }

    /**
     * This returns the live set; Bukkit builds a new set on each call, so changes to the returned
     * set do not reach the item.
     */
    public Set<ItemFlag> getItemFlags() { return itemFlags; }

    public void addItemFlags(ItemFlag... flags) { itemFlags.addAll(Arrays.asList(flags)); }
}
