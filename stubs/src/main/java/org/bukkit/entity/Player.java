// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * In Bukkit, Player is an interface.
 */
public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /** Replaces the player's effect of the same type. */
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.type(), effect); }

    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    /** One server tick: every effect counts down one and ends at 0. */
    public void tick() {
        effects.replaceAll((type, e) -> new PotionEffect(type, e.duration() - 1, e.amplifier(), e.ambient(), e.particles()));
        effects.values().removeIf(e -> e.duration() <= 0);
    }
}
