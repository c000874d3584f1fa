// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] storage = new ItemStack[36];
    private ItemStack offHand;

    public ItemStack getItem(int slot) { return storage[slot]; }

    public ItemStack getItemInOffHand() { return offHand != null ? offHand : new ItemStack(Material.AIR); }

    /** Each item goes into the first free storage slot; with none free it is not added. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(storage).indexOf(null);
            if (slot >= 0) storage[slot] = item;
        }
    }

    /** The swap-hands key: the main-hand item (slot 0) and the off-hand item change places. */
    public void swapHands() {
        ItemStack mainHand = storage[0];
        storage[0] = offHand;
        offHand = mainHand;
    }
}
