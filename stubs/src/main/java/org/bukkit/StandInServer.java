// Stand-in for the Minecraft server, which is not rebuilt here: it loads the plugin that plugin.yml
// names, puts the players named in its arguments online and runs console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private record Task(Runnable task, long first, long period) { }

    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Set<String> commands;
    public final JavaPlugin plugin;
    private long tick;

    @SuppressWarnings("unchecked")
    public StandInServer(String... playerNames) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        for (String name : playerNames) {
            players.put(name.toLowerCase(Locale.ROOT), new Player(name));
        }
    }

    public static void schedule(Runnable task, long delay, long period) {
        Bukkit.server.tasks.add(new Task(task, Bukkit.server.tick + delay, period));
    }

    /** Runs one console line: a plugin command, "swap <player>" or "wait <ticks>". */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
        // Only the top-level command names match here, and case must match; a real server also
        // accepts the aliases from plugin.yml and any letter case.
        if (commands.contains(words[0])) {
            // The false result is dropped here; a real server would then send the command's usage
            // text from plugin.yml.
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else if (words[0].equals("swap") && player != null) {
            player.getInventory().swapHands();
        } else if (line.matches("wait \\d+")) {
            for (long end = tick + Long.parseLong(words[1]); tick < end; tick++) {
                for (Task task : tasks) {
                    if (tick >= task.first() && (tick - task.first()) % task.period() == 0) task.task().run();
                }
                players.values().forEach(Player::tick);
            }
            for (Player online : players.values()) {
                sender.sendMessage(online.getActivePotionEffects().stream()
                        .map(e -> " " + e.type() + " " + e.amplifier() + " for " + e.duration())
                        .collect(Collectors.joining(",", online.getName() + ":", "")));
            }
        } else {
            sender.sendMessage("Unknown command: " + line);
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        StandInServer server = new StandInServer(args);
        CommandSender console = System.out::println;
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> server.dispatch(console, line));
    }
}
