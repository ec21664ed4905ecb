/*
 * Enables the plug-in by writing the default config when absent, building the config, blade and
 * illusion helpers, and registering one listener that gets them along with two separate
 * CooldownManager instances. Every part holds the same ConfigManager object, the one the reload
 * command reloads. onCommand either reloads that config or builds a new blade for a player, and
 * onDisable removes illusions left standing.
 */
package com.example.lokiblade;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class LokiBladePlugin extends JavaPlugin implements CommandExecutor {

    private ConfigManager configManager;
    private LokiBladeItem lokiBladeItem;
    private IllusionManager illusionManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        this.configManager = new ConfigManager(this);
        this.lokiBladeItem = new LokiBladeItem(this, configManager);
        this.illusionManager = new IllusionManager(this, configManager);
        getServer().getPluginManager().registerEvents(new LokiBladeListener(
                lokiBladeItem, configManager, new CooldownManager(), new CooldownManager(), illusionManager), this);
        getCommand("lokiblade").setExecutor(this);
    }

    @Override
    public void onDisable() {
        // Null if onEnable failed before creating it, so there is nothing to clean up.
        if (illusionManager != null) {
            illusionManager.removeAll();
        }
    }

    /**
     * Handles "/lokiblade give [player]" and "/lokiblade reload".
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reload must be the only word: "reload now" has two args and falls to the usage message
        // below, since its first word is not give.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            configManager.reload();
            sender.sendMessage(configManager.message("reloaded"));
            return true;
        }
        if (args.length == 0 || args.length > 2 || !args[0].equalsIgnoreCase("give")) {
            sender.sendMessage(configManager.message("usage"));
            return true;
        }

        // Without a name the blade goes to the sender, which the console cannot take.
        Player target = args.length == 2 ? getServer().getPlayerExact(args[1])
                : sender instanceof Player player ? player : null;
        // Null means no online player has that exact name, or the console asked for a blade for
        // itself.
        if (target == null) {
            sender.sendMessage(args.length == 2
                    ? configManager.message("player-not-found", Map.of("player", args[1]))
                    : configManager.message("player-required"));
            return true;
        }

        target.getInventory().addItem(lokiBladeItem.create());
        sender.sendMessage(configManager.message("given", Map.of("player", target.getName())));
        return true;
    }
}
