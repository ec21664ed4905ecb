// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    /**
     * Unlike Bukkit, messages carry no plug-in name prefix.
     */
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private String name;
    private File configFile;
    private FileConfiguration config;

    // Stand-in only: what the server hands a plug-in from its plugin.yml.
    public void init(Server server, Map<String, Object> description, File dataFolder) {
        this.server = server;
        this.name = (String) description.get("name");
        this.configFile = new File(dataFolder, "config.yml");
        ((Map<?, ?>) description.get("commands")).keySet().forEach(command -> commands.put((String) command, new Command()));
    }

    public void onEnable() { }
    public void onDisable() { }
    public Server getServer() { return server; }
    public String getName() { return name; }
    public Logger getLogger() { return logger; }
    public Command getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveDefaultConfig() {
        try {
            configFile.getParentFile().mkdirs();
            if (!configFile.exists()) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void reloadConfig() {
        // A missing or unreadable file throws here; in Bukkit it yields an empty configuration
        // that falls back to the bundled config.yml.
        try (FileReader reader = new FileReader(configFile)) {
            config = new FileConfiguration(new Yaml().load(reader));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
