/*
 * Gives custom player-head talismans through the sm give command and grants potion effects to
 * online players holding one in the off hand. onCommand picks the type, and createTalisman builds
 * a textured head through Head and tags it with a string id under talismanKey. A repeating task
 * started in onEnable runs checkPlayerHand for every online player once per second, which reads
 * that tag back to choose the effects. The ids written by createTalisman and matched in
 * checkPlayerHand must stay identical, and talismanKey must be set in onEnable before either runs.
 */
package me.brimerel;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BrimeRel extends JavaPlugin {

    /**
     * Key talisman_type in this plugin's namespace; the stored string alone marks an item as a
     * talisman, since name, lore and texture are never checked.
     */
    private NamespacedKey talismanKey;

    // --- ТЕКСТУРЫ ---
    private static final String TEXTURE_KAREX = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjQ4Y2UxY2YxbnFkNDc1M2IzZTM1NGU4MzFiNTJjYjZlZDI2bWUzN2M3NmQ1Y2Q1M2Q0M2NmOTdlNDYxIn19fQ==";
    private static final String TEXTURE_VOLTEX = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmVkZGE3N2M1ZTI2MmMxY2I2MjM2ZDIxYTYzZTViN2FkNmY0YjQ2ZDIyMzhhZDE2ZWM4ZDM3M2U4YmIyIn19fQ==";
    private static final String TEXTURE_JELIX = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOGQyNDU0ZTRjNjY1M2FmNGY5Y2EyYjIyY2Y1YjVjNjJkY2ZlZGY2ODU5OGQ5OTM2YmMyNDM2N2M4ODFkIn19fQ==";

    @Override
    public void onEnable() {
        // Set before the timer starts, because both checkPlayerHand and createTalisman read it.
        talismanKey = new NamespacedKey(this, "talisman_type");

        // Runs with no delay and a 20-tick period, once per second; the 40-tick effects below are
        // refreshed before they expire and fade within about two seconds after the head leaves the
        // off hand.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    checkPlayerHand(player);
                }
            }
        }.runTaskTimer(this, 0L, 20L);

        getLogger().info("BrimeRel активирован! Талисманы готовы.");
    }

    private void checkPlayerHand(Player player) {
        ItemStack offHandItem = player.getInventory().getItemInOffHand();

        // The cheap type check comes first, so items that are not player heads return before their
        // meta is read.
        if (offHandItem == null || offHandItem.getType() != Material.PLAYER_HEAD) return;
        if (!offHandItem.hasItemMeta()) return;

        ItemMeta meta = offHandItem.getItemMeta();
        if (meta == null) return;

        // Heads without the string tag, including ordinary player heads, get no effects.
        if (!meta.getPersistentDataContainer().has(talismanKey, PersistentDataType.STRING)) return;

        String type = meta.getPersistentDataContainer().get(talismanKey, PersistentDataType.STRING);
        if (type == null) return;

        // ЛОГИКА ЭФФЕКТОВ
        switch (type) {
            // Amplifiers are zero-based, so 2 is level III and 1 is level II; the two false flags
            // turn off ambient status and particles. An id matching no case gives nothing.
            case "karex":
                // 40 тиков (2 сек), Сила 2 (III), Резист 1 (II)
                player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 40, 2, false, false));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 40, 1, false, false));
                break;
            case "voltex":
                // Скорость 2 (III), Haste (Спешка) 2 (III), Ночное зрение
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 2, false, false));
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 40, 2, false, false));
                // With 240 ticks refreshed every 20, the remaining time stays between 220 and 240
                // ticks while the head is held.
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 240, 0, false, false)); // 12 сек
                break;
            case "jelix":
                // Реген 1 (II), Доп. ХП 4 (V), Насыщение (чтобы еда не убывала)
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 1, false, false));
                // Amplifier 4 is Health Boost V, and the extra health goes when the 40-tick effect
                // runs out.
                player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 40, 4, false, false));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 40, 0, false, false));
                break;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the label sm is handled; returning false for other labels lets Bukkit show the
        // command's usage.
        if (!label.equalsIgnoreCase("sm")) return false;

        // Needs give, a player name and a type; any further arguments are ignored.
        if (args.length < 3 || !args[0].equalsIgnoreCase("give")) {
            sender.sendMessage(ChatColor.RED + "Использование: /sm give <игрок> <karex|voltex|jelix>");
            return true;
        }

        // Looks up online players by name, so an offline name ends in the not-found branch.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Игрок не найден.");
            return true;
        }

        // Lowercased so KAREX and Karex both match karex; the lowercased value is also echoed in
        // the confirmation.
        String type = args[2].toLowerCase();
        ItemStack talisman = null;

        switch (type) {
            case "karex" :
                talisman = createTalisman("karex", "&c&lThe Mascot of Karex", TEXTURE_KAREX,
                        "&7Дарует носителю демоническую силу:", "&c+ Сила III", "&c+ Сопротивление II");
                break;
            case "voltex" :
                talisman = createTalisman("voltex", "&b&lThe Mascot of Voltex", TEXTURE_VOLTEX,
                        "&7Заряжает носителя энергией молнии:", "&b+ Скорость III", "&b+ Спешка III", "&b+ Ночное зрение");
                break;
            case "jelix" :
                talisman = createTalisman("jelix", "&a&lThe Mascot of Jelix", TEXTURE_JELIX,
                        "&7Пропитывает носителя жизненной силой:", "&a+ Регенерация II", "&a+ Дополнительное здоровье", "&a+ Насыщение");
                break;
            default:
                sender.sendMessage(ChatColor.RED + "Неизвестный талисман. Доступно: karex, voltex, jelix");
                return true;
        }

        // The head lands in the inventory, and the player must move it to the off hand for
        // checkPlayerHand to act on it.
        target.getInventory().addItem(talisman);
        sender.sendMessage(ChatColor.GREEN + "Талисман " + type + " выдан игроку " + target.getName());
        return true;
    }

    /**
     * Gets a textured head from getCustomSkull, then adds name, lore, the hidden-attributes flag
     * and the id tag; if the head has no meta it is returned untagged.
     */
    private ItemStack createTalisman(String id, String displayName, String textureBase64, String... loreLines) {
        ItemStack skull = getCustomSkull(textureBase64);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        if (meta == null) return skull;

        // Название
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));

        // Описание (Списочек)
        List<String> lore = new ArrayList<>();
        // Four fixed lines come first, a blank, two instruction lines and a blank, then loreLines;
        // karex passes three, giving seven lore lines.
        lore.add("");
        lore.add(ChatColor.GRAY + "Держи во " + ChatColor.WHITE + "второй руке" + ChatColor.GRAY + ",");
        lore.add(ChatColor.GRAY + "чтобы активировать силу.");
        lore.add(""); // Отступ перед эффектами

        for (String line : loreLines) {
            // Turns & codes such as &c into the section-sign form the client renders.
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }

        meta.setLore(lore);

        // Скрыть атрибуты
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // Метка для плагина
        meta.getPersistentDataContainer().set(talismanKey, PersistentDataType.STRING, id);

        skull.setItemMeta(meta);
        return skull;
    }

    private ItemStack getCustomSkull(String base64) {
        return new Head(base64).getHeadItem();
    }

    private static class Head {
        private final String base64;
        public Head(String base64) { this.base64 = base64; }

        public ItemStack getHeadItem() {
            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            if (meta == null) return head;

            // Random UUID and empty name; the head's look comes only from the textures property
            // holding the base64 value.
            GameProfile profile = new GameProfile(UUID.randomUUID(), "");
            profile.getProperties().put("textures", new Property("textures", base64));

            try {
                // Sets the private field named profile on the meta's runtime class by reflection;
                // if the field is missing, the trace is printed and the head is returned without
                // the texture.
                Field profileField = meta.getClass().getDeclaredField("profile");
                profileField.setAccessible(true);
                profileField.set(meta, profile);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            head.setItemMeta(meta);
            return head;
        }
    }
}
