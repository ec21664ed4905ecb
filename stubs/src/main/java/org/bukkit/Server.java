// Paper API stand-in.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// One world, its players, and the plug-in that plugin.yml on the classpath names.
public class Server {
    private final File folder;
    private final World world = new World(this);
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        private final List<String> received = new ArrayList<>();

        public String getName() { return "CONSOLE"; }
        public List<String> received() { return received; }
    };
    private JavaPlugin plugin;

    public Server(File folder) { this.folder = folder; }

    public World getWorld() { return world; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public CommandSender getConsoleSender() { return console; }
    /**
     * Case-sensitive here, while Bukkit matches the exact name ignoring case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }

    public JavaPlugin load() throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, Location location) {
        System.out.println(name + " joined at " + location);
        Player player = world.add(new Player(name), location);
        players.put(name, player);
        return player;
    }

    public void quit(Player player) {
        System.out.println(player.getName() + " left");
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        player.remove();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine);
        String[] words = commandLine.split(" ");
        // Sends every command line to the loaded plug-in's command named by its first word, while
        // Bukkit looks it up among all commands and returns false when none matches.
        return plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void shutdown() {
        System.out.println("Disabling " + plugin.getName());
        plugin.onDisable();
    }
}
