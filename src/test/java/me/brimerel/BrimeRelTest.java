/*
 * Runs the BrimeRel plugin inside a fresh StandInServer with one online player, Steve, before each
 * test, and feeds it console lines. Every message sent to the console sender is collected in sent,
 * and every message logged under the BrimeRel logger is collected in logged. The tests then
 * compare these lists, inventory slots and item meta with the expected values.
 */
package me.brimerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class BrimeRelTest {
    private final List<String> sent = new ArrayList<>();
    private final List<String> logged = new ArrayList<>();
    private StandInServer server;
    private Player steve;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // This filter must be set before the server is created, because the constructor enables
        // the plugin, which logs the activation line; the filter returns true, so the records
        // still reach the handlers.
        Logger.getLogger("BrimeRel").setFilter(record -> logged.add(record.getMessage()));
        server = new StandInServer("Steve");
        steve = Bukkit.getPlayer("Steve");
    }

    private void run(String... lines) {
        // Each line is dispatched in order with sent::add as the sender, so every reply from the
        // commands and the waits lands in one list.
        for (String line : lines) server.dispatch(sent::add, line);
    }

    /**
     * Reads a private field declared in the given class; pass null as owner for a static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void enableLogsActivation() {
        assertEquals(List.of("BrimeRel активирован! Талисманы готовы."), logged);
    }

    @Test
    void giveTalisman() throws ReflectiveOperationException {
        // The test expects a lowercase player name and an uppercase talisman name to work; the key
        // stored below is still karex.
        run("sm give steve KAREX");
        ItemStack head = steve.getInventory().getItem(0);
        ItemMeta meta = head.getItemMeta();
        assertEquals(Material.PLAYER_HEAD, head.getType());
        assertEquals("§c§lThe Mascot of Karex", meta.getDisplayName());
        assertEquals(List.of("", "§7Держи во §fвторой руке§7,", "§7чтобы активировать силу.", "",
                "§7Дарует носителю демоническую силу:", "§c+ Сила III", "§c+ Сопротивление II"), meta.getLore());
        assertEquals(Set.of(ItemFlag.HIDE_ATTRIBUTES), meta.getItemFlags());
        NamespacedKey key = new NamespacedKey(server.plugin, "talisman_type");
        assertEquals("karex", meta.getPersistentDataContainer().get(key, PersistentDataType.STRING));
        // The skin texture lives only in SkullMeta's private profile field, which has no getter,
        // so the test reads it by reflection.
        GameProfile profile = (GameProfile) field(meta, meta.getClass(), "profile");
        assertEquals(field(null, BrimeRel.class, "TEXTURE_KAREX"), profile.getProperties().get("textures").value());
        assertEquals(List.of("§aТалисман karex выдан игроку Steve"), sent);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "karex  | Steve: STRENGTH 2 for 20, RESISTANCE 1 for 20 | Steve:",
        "voltex | Steve: SPEED 2 for 20, HASTE 2 for 20, NIGHT_VISION 0 for 220 | Steve: NIGHT_VISION 0 for 180",
        "jelix  | Steve: REGENERATION 1 for 20, HEALTH_BOOST 4 for 20, SATURATION 0 for 20 | Steve:"})
    void offHandTalismanGivesEffectsUntilItLeaves(String talisman, String held, String afterwards) {
        // Give puts the head in slot 0 and swap moves it to the off hand. The two waits then
        // report while it is held. The second swap moves it back, and the last wait reports 40
        // ticks later. sent[0] is the give confirmation. Amplifiers count from zero, so STRENGTH 2
        // matches the lore's Strength III. Night vision at 220 drops to 180 after the 40 ticks
        // without a refresh.
        run("sm give Steve " + talisman, "swap Steve", "wait 20", "wait 20", "swap Steve", "wait 40");
        assertEquals(List.of(held, held, afterwards), sent.subList(1, 4));
    }

    @Test
    void commandErrorsSendTheirMessageAndGiveNothing() {
        // A missing talisman and an unknown subcommand both give the usage line, Alex is not
        // online, and mascot is not a talisman.
        run("sm give Steve", "sm take Steve karex", "sm give Alex karex", "sm give Steve mascot");
        String usage = "§cИспользование: /sm give <игрок> <karex|voltex|jelix>";
        assertEquals(List.of(usage, usage, "§cИгрок не найден.", "§cНеизвестный талисман. Доступно: karex, voltex, jelix"), sent);
        // Called directly under the label talisman, the plugin returns false.
        assertFalse(server.plugin.onCommand(sent::add, new Command(), "talisman", new String[] {"give", "Steve", "karex"}));
        assertNull(steve.getInventory().getItem(0));
    }

    @Test
    void onlyATaggedHeadInTheOffHandCounts() {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        // Storing the fresh meta gives the head a SkullMeta that has no talisman_type key.
        head.setItemMeta(head.getItemMeta());
        run("wait 20");
        steve.getInventory().addItem(head);
        run("swap Steve", "wait 20");
        assertEquals(List.of("Steve:", "Steve:"), sent);
    }
}
