/*
 * Turns the plugin's config file into typed values, text components, sounds and particles for the
 * other classes. Every getter reads from the plugin's current configuration on each call, so
 * values change right after reload() with no cached state here. Numbers are clamped to usable
 * ranges. Times in seconds become milliseconds for cooldowns or ticks (20 per second) for the
 * game. Messages take a shared prefix and %name% placeholders before ampersand colour codes are
 * parsed. Sounds and particles return nothing when a key is disabled or unknown, and a warning is
 * logged for unknown keys.
 */
package com.example.lokiblade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class ConfigManager {

    /**
     * Parses legacy colour codes written with '&', such as "&a", into Adventure components.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    private final LokiBladePlugin plugin;

    public ConfigManager(LokiBladePlugin plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        this.plugin.reloadConfig();
    }

    public Component itemName() {
        // When "item.name" is absent, a built-in default name is used instead.
        return color(config().getString("item.name", "&a\u041a\u043b\u0438\u043d\u043e\u043a \u041b\u043e\u043a\u0438"));
    }

    public List<Component> itemLore() {
        List<Component> lore = new ArrayList<>();
        // A missing "item.lore" list gives an empty list, so the item then has no lore lines.
        for (String line : config().getStringList("item.lore")) {
            lore.add(color(line));
        }
        return lore;
    }

    public double teleportMaxDistance() {
        // Values below one block are raised to 1, so a zero or negative setting still allows a
        // short jump.
        return Math.max(1D, config().getDouble("teleport.max-distance", 40D));
    }

    public long teleportCooldownMillis() {
        return secondsToMillis(config().getDouble("teleport.cooldown-seconds", 10D));
    }

    public long illusionCooldownMillis() {
        return secondsToMillis(config().getDouble("illusion.cooldown-seconds", 30D));
    }

    /**
     * Seconds become server ticks at 20 per second, for example the default 50 seconds gives 1000
     * ticks. The result is never below 1 tick.
     */
    public long illusionLifetimeTicks() {
        return Math.max(1L, Math.round(config().getDouble("illusion.lifetime-seconds", 50D) * 20D));
    }

    /**
     * A new list is built on each call from the six fixed names. Each entry reads its own
     * "effects.<NAME>" section, so callers always get exactly six choices.
     */
    public List<EffectDefinition> effects() {
        return List.of(
                effect("BLINDNESS", PotionEffectType.BLINDNESS),
                effect("SLOWNESS", PotionEffectType.SLOWNESS),
                effect("WEAKNESS", PotionEffectType.WEAKNESS),
                effect("POISON", PotionEffectType.POISON),
                effect("NAUSEA", PotionEffectType.NAUSEA),
                effect("WITHER", PotionEffectType.WITHER));
    }

    public Component message(String path) {
        return message(path, Map.of());
    }

    public Component message(String path, Map<String, String> placeholders) {
        // A missing path gives an empty string, which becomes an empty component rather than null.
        String raw = config().getString("messages." + path, "");
        // The prefix is inserted before the caller's placeholders. A prefix that itself contains
        // "%name%" tokens is therefore also substituted.
        raw = raw.replace("%prefix%", config().getString("messages.prefix", ""));
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            raw = raw.replace("%" + entry.getKey() + "%", entry.getValue());
        }
        // Colour codes are parsed only after every replacement, so '&' codes inside placeholder
        // values also take effect.
        return color(raw);
    }

    /**
     * Returns the raw text with the prefix applied but colour codes left unparsed. This lets it be
     * inserted into another message that is coloured as a whole.
     */
    public String plainMessage(String path) {
        String raw = config().getString("messages." + path, "");
        return raw.replace("%prefix%", config().getString("messages.prefix", ""));
    }

    public void send(Player player, String path) {
        player.sendMessage(message(path));
    }

    public void send(Player player, String path, Map<String, String> placeholders) {
        player.sendMessage(message(path, placeholders));
    }

    public void sendCooldownActionBar(Player player, String abilityPath, long remainingMillis) {
        String ability = plainMessage(abilityPath);
        // Locale.US keeps a dot as the decimal separator. For example, 1500 ms gives "1.5".
        String seconds = String.format(Locale.US, "%.1f", remainingMillis / 1000D);
        player.sendActionBar(message("cooldown-actionbar", Map.of("ability", ability, "time", seconds)));
    }

    public void playSound(Player player, String key, Location location) {
        sound(key).ifPresent(sound -> player.playSound(location, sound.sound(), sound.volume(), sound.pitch()));
    }

    public void spawnParticle(String key, Location location) {
        particle(key).ifPresent(particle -> {
            try {
                // The world's spawnParticle may reject particle types that need extra data with
                // IllegalArgumentException. That failure is caught below so it does not escape the
                // event.
                location.getWorld().spawnParticle(
                        particle.particle(),
                        location,
                        particle.count(),
                        particle.offsetX(),
                        particle.offsetY(),
                        particle.offsetZ(),
                        particle.speed());
            } catch (IllegalArgumentException ignored) {
                plugin.getLogger().warning("Particle '" + particle.rawType() + "' needs extra data and was skipped.");
            }
        });
    }

    private EffectDefinition effect(String name, PotionEffectType type) {
        String path = "effects." + name;
        // Duration seconds become ticks, for example the default 5 seconds gives 100 ticks. Both
        // duration and level are raised to at least 1.
        int durationTicks = Math.max(1, (int) Math.round(config().getDouble(path + ".duration-seconds", 5D) * 20D));
        int level = Math.max(1, config().getInt(path + ".level", 1));
        return new EffectDefinition(name, type, durationTicks, level);
    }

    private Optional<SoundSpec> sound(String key) {
        String path = "sounds." + key;
        // Sounds are on unless a key's "enabled" is explicitly false.
        if (!config().getBoolean(path + ".enabled", true)) {
            return Optional.empty();
        }

        String rawKey = config().getString(path + ".key", "");
        NamespacedKey namespacedKey = parseNamespacedKey(rawKey);
        if (namespacedKey == null) {
            plugin.getLogger().warning("Invalid sound key in config: " + rawKey);
            return Optional.empty();
        }

        Sound sound = Registry.SOUNDS.get(namespacedKey);
        if (sound == null) {
            plugin.getLogger().warning("Unknown sound in config: " + rawKey);
            return Optional.empty();
        }

        float volume = (float) config().getDouble(path + ".volume", 1D);
        float pitch = (float) config().getDouble(path + ".pitch", 1D);
        // Negative volume or pitch values are clamped to 0.
        return Optional.of(new SoundSpec(sound, Math.max(0F, volume), Math.max(0F, pitch)));
    }

    private Optional<ParticleSpec> particle(String key) {
        String path = "particles." + key;
        if (!config().getBoolean(path + ".enabled", true)) {
            return Optional.empty();
        }

        String rawType = config().getString(path + ".type", "WITCH");
        Particle particle;
        try {
            // Names are matched against the Particle enum in upper case, so "witch" and "WITCH"
            // both resolve.
            particle = Particle.valueOf(rawType.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            plugin.getLogger().warning("Unknown particle in config: " + rawType);
            return Optional.empty();
        }

        // Count is at least 1, and offsets and speed are clamped to 0 or more.
        int count = Math.max(1, config().getInt(path + ".count", 20));
        double offsetX = Math.max(0D, config().getDouble(path + ".offset-x", 0.5D));
        double offsetY = Math.max(0D, config().getDouble(path + ".offset-y", 0.5D));
        double offsetZ = Math.max(0D, config().getDouble(path + ".offset-z", 0.5D));
        double speed = Math.max(0D, config().getDouble(path + ".speed", 0.02D));
        // rawType is kept beside the parsed enum so later warnings can quote the value as written
        // in the config.
        return Optional.of(new ParticleSpec(rawType, particle, count, offsetX, offsetY, offsetZ, speed));
    }

    private NamespacedKey parseNamespacedKey(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }

        // Lower-casing first lets upper-case names from the config pass, because namespaced keys
        // accept only lower-case characters. A value without a colon gets the minecraft namespace.
        String normalized = raw.toLowerCase(Locale.ROOT);
        NamespacedKey key = NamespacedKey.fromString(normalized);
        if (key != null) {
            return key;
        }

        // Fall back to legacy dotted names such as "entity.enderman.teleport"; a key still invalid is
        // null, so the caller logs it.
        try {
            return NamespacedKey.minecraft(normalized.replace('.', '_'));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private Component color(String input) {
        // A null input becomes an empty component.
        return LEGACY.deserialize(input == null ? "" : input);
    }

    private FileConfiguration config() {
        return this.plugin.getConfig();
    }

    private long secondsToMillis(double seconds) {
        // Negative seconds become 0 ms. For example, 10 seconds gives 10000 ms.
        return Math.max(0L, Math.round(seconds * 1000D));
    }

    /**
     * Holds one hit effect as read from config. The level is 1-based, while the game's amplifier
     * is 0-based.
     */
    public record EffectDefinition(String name, PotionEffectType type, int durationTicks, int level) {

        public PotionEffect createEffect() {
            // A level of 1 becomes amplifier 0. The clamp keeps the amplifier from going negative
            // for records built with a level below 1.
            return new PotionEffect(type, durationTicks, Math.max(0, level - 1));
        }
    }

    private record SoundSpec(Sound sound, float volume, float pitch) {
    }

    private record ParticleSpec(
            String rawType,
            Particle particle,
            int count,
            double offsetX,
            double offsetY,
            double offsetZ,
            double speed) {
    }
}
