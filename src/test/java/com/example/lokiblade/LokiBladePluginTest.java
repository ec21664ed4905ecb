/*
 * Runs the plug-in inside the org.bukkit test server and checks it through events fired by hand.
 * Before each test a fresh server in a temporary folder gets its blocks, loads the plug-in so it
 * writes config.yml, joins both players and gives Steve the blade. Results are read from each
 * sender's received text, the world's valid armor stands and the captured logger warnings.
 */
package com.example.lokiblade;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// The plug-in in the stand-in server, on a stone floor at y 63 with a wall at z 10. Steve stands
// at z 0.5 facing the wall with the blade; Alex stands aside.
class LokiBladePluginTest {

    /**
     * Text a player gets when a teleport finds no landing spot or is cancelled, prefix included.
     */
    static final String FAILED = "[LokiBlade] There is no safe place to land.";

    @TempDir
    Path folder;
    Path config;
    Server server;
    World world;
    JavaPlugin plugin;
    Player steve;
    Player alex;
    /**
     * Every message the plug-in logs, in order, collected by the filter installed in startServer.
     */
    final List<String> warnings = new ArrayList<>();

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder.toFile());
        config = folder.resolve("plugins/LokiBlade/config.yml");
        world = server.getWorld();
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 20; z++) {
                world.getBlockAt(x, 63, z).setType(Material.STONE);
            }
            for (int y = 64; y <= 66; y++) {
                world.getBlockAt(x, y, 10).setType(Material.STONE);
            }
        }
        plugin = server.load();
        // ArrayList.add always returns true, so the filter keeps every message in warnings and
        // returns false, which keeps it out of the normal log output.
        plugin.getLogger().setFilter(record -> !warnings.add(record.getMessage()));
        steve = server.join("Steve", at(0.5D));
        alex = server.join("Alex", new Location(world, 2.5D, 64D, 3.5D, 0F, 0F));
        // With no name the blade goes to Steve, the sender; tests read it from his main hand.
        server.dispatchCommand(steve, "lokiblade give");
    }

    /**
     * Yaw 0 and pitch 0 face +Z and level, so from any z below 10 the gaze meets the wall.
     */
    Location at(double z) {
        return new Location(world, 0.5D, 64D, z, 0F, 0F);
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    void rightClick(Player player) {
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
    }

    void sneakRightClick(Player player) {
        player.setSneaking(true);
        rightClick(player);
    }

    List<ArmorStand> illusions() {
        return world.getEntities().stream().filter(ArmorStand.class::isInstance).map(ArmorStand.class::cast).toList();
    }

    static String last(Player player) {
        return player.received().get(player.received().size() - 1);
    }

    static String plain(Component text) {
        return PlainTextComponentSerializer.plainText().serialize(text);
    }

    // Replaces text in config.yml, pairwise, then runs /lokiblade reload.
    void editConfig(String... replacements) throws Exception {
        String text = Files.readString(config);
        for (int i = 0; i < replacements.length; i += 2) {
            // Fails the test when the default file no longer holds the text, instead of reloading
            // an unchanged config.
            assertTrue(text.contains(replacements[i]), replacements[i]);
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(config, text);
        server.dispatchCommand(server.getConsoleSender(), "lokiblade reload");
    }

    @Test
    void startWritesDefaultConfigAndStopRemovesIllusions() {
        assertTrue(Files.isRegularFile(config));
        sneakRightClick(steve);
        server.shutdown();
        assertEquals(List.of(), illusions());
    }

    @Test
    void giveHandsOutTheBladeOrSaysWhyNot() {
        assertEquals("Right-click: teleport along your gaze",
                plain(steve.getInventory().getItemInMainHand().getItemMeta().lore().get(0)));
        server.dispatchCommand(steve, "lokiblade give Alex");
        rightClick(alex);
        // Alex starts at z 3.5 facing the wall at z 10 and lands at 9.5, the middle of the last
        // free block before it.
        assertEquals(9.5D, alex.getLocation().getZ());

        server.dispatchCommand(steve, "lokiblade give Bob");
        assertTrue(last(steve).contains("No player named Bob"));
        server.dispatchCommand(server.getConsoleSender(), "lokiblade give");
        assertTrue(server.getConsoleSender().received().get(0).contains("Name a player"));
    }

    @Test
    void reloadAppliesTheEditedFile() throws Exception {
        // Cooldown 0 lets the second click run, and the success text is replaced to show the
        // reload took effect.
        editConfig("cooldown-seconds: 10.0", "cooldown-seconds: 0", "&aYou slip through space.", "Whoosh");
        rightClick(steve);
        assertEquals("[LokiBlade] Whoosh", last(steve));
        steve.teleport(at(0.5D));
        rightClick(steve);
        assertEquals(9.5D, steve.getLocation().getZ());
    }

    @Test
    void bladeHitCursesTheTargetAndOtherItemsDoNot() throws Exception {
        // 2.5 seconds at 20 ticks a second makes 50 ticks, and level 3 is amplifier 2 since
        // amplifiers count from 0.
        editConfig("duration-seconds: 5.0, level: 1", "duration-seconds: 2.5, level: 3");
        call(new EntityDamageByEntityEvent(steve, alex));
        PotionEffect effect = alex.getActivePotionEffects().get(0);
        assertEquals(List.of(50, 2), List.of(effect.getDuration(), effect.getAmplifier()));
        assertEquals("[sound] minecraft:entity.evoker.cast_spell", last(steve));

        call(new EntityDamageByEntityEvent(alex, steve));
        assertEquals(List.of(), steve.getActivePotionEffects());
    }

    @Test
    void teleportGoesAlongTheGazeShortOfTheWallOrFailsWithoutCooldown() {
        rightClick(steve);
        assertEquals(9.5D, steve.getLocation().getZ());
        assertEquals("[LokiBlade] You slip through space.", last(steve));

        server.dispatchCommand(steve, "lokiblade give Alex");
        // Against the wall there is no room ahead, so this first click fails.
        alex.teleport(at(9.5D));
        rightClick(alex);
        // From here on every teleport event is cancelled, so even clicks with room ahead fail.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void cancel(PlayerTeleportEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        alex.teleport(at(0.5D));
        rightClick(alex);
        // The second click fails again instead of reporting a cooldown, so a failed teleport
        // starts none.
        rightClick(alex);
        assertEquals(List.of(FAILED, FAILED, FAILED), alex.received());
        assertEquals(0.5D, alex.getLocation().getZ());
    }

    @Test
    void abilityInCooldownOnlyShowsTheTimeLeft() {
        rightClick(steve);
        steve.received().clear();
        rightClick(steve);
        assertEquals(1, steve.received().size());
        // The default 10 second cooldown shows with one decimal; 9.9 allows for time passing
        // between the two clicks.
        assertTrue(last(steve).matches("\\[action bar] Teleport is ready in (10\\.0|9\\.9)s"));
        assertEquals(9.5D, steve.getLocation().getZ());
    }

    @Test
    void illusionLooksLikeThePlayerIsReplacedAndExpires() throws Exception {
        // Cooldown 0 lets Steve make a second illusion right away.
        editConfig("cooldown-seconds: 30.0", "cooldown-seconds: 0");
        sneakRightClick(steve);
        ArmorStand first = illusions().get(0);
        assertEquals("Steve", plain(first.customName()));
        assertEquals(steve, ((SkullMeta) first.getEquipment().getHelmet().getItemMeta()).getOwningPlayer());
        assertEquals(Material.NETHERITE_SWORD, first.getEquipment().getItemInMainHand().getType());
        assertEquals("[LokiBlade] Your illusion stands in your place.", last(steve));

        // The first illusion's timer must leave the second one alone.
        server.getScheduler().tick(500);
        sneakRightClick(steve);
        assertTrue(steve.received().contains("[LokiBlade] Your previous illusion fades."));
        server.getScheduler().tick(500);
        assertEquals(1, illusions().size());
        assertFalse(first.isValid());
        server.getScheduler().tick(500);
        assertEquals(List.of(), illusions());
    }

    @Test
    void illusionsCannotBeHurtOrCursed() {
        sneakRightClick(steve);
        ArmorStand illusion = illusions().get(0);
        // A hit with the blade on an illusion is cancelled and adds no curse.
        assertTrue(call(new EntityDamageByEntityEvent(steve, illusion)).isCancelled());
        assertEquals(List.of(), illusion.getActivePotionEffects());
    }

    @Test
    void quitRemovesIllusionAndCooldowns() {
        sneakRightClick(steve);
        steve.setSneaking(false);
        rightClick(steve);
        server.quit(steve);
        assertEquals(List.of(), illusions());

        // Rejoining under the same name; both abilities are expected to work at once, so no
        // cooldown may outlive the quit.
        Player back = server.join("Steve", at(0.5D));
        server.dispatchCommand(back, "lokiblade give");
        rightClick(back);
        sneakRightClick(back);
        assertEquals(9.5D, back.getLocation().getZ());
        assertEquals(1, illusions().size());
    }

    @Test
    void badSettingsAreWarnedAndSkipped() throws Exception {
        // The pairs switch off the teleport sound whose key starts with entity.ender, give the
        // teleport particle an unknown name and the hit particle dust, which needs extra data, and
        // make one sound key empty and another unknown.
        editConfig("true, key: entity.ender", "false, key: entity.ender", "teleport: {enabled: true, type: WITCH",
                "teleport: {type: nope", "hit: {enabled: true, type: WITCH", "hit: {type: dust",
                "entity.illusioner.mirror_move", "''", "entity.evoker.cast_spell", "entity.nope");
        rightClick(steve);
        sneakRightClick(steve);
        call(new EntityDamageByEntityEvent(steve, alex));

        assertEquals(List.of("Unknown particle in config: nope", "Unknown particle in config: nope",
                "Invalid sound key in config: ", "Particle 'dust' needs extra data and was skipped.",
                "Unknown sound in config: entity.nope"), warnings);
        assertFalse(steve.received().stream().anyMatch(text -> text.startsWith("[sound]")));
        assertEquals(List.of(9.5D, 1, 1), List.of(steve.getLocation().getZ(), illusions().size(), alex.getActivePotionEffects().size()));
    }

    @ParameterizedTest
    @CsvSource({"LAVA, 64, 64, 8.5", "FIRE, 65, 64, 8.5", "MAGMA_BLOCK, 63, 64, 8.5", "AIR, 63, 64, 8.5", "STONE, 64, 65, 9.5"})
    void teleportLandsOnlyWithFreeFeetAndHeadOnSafeGround(Material block, int y, double landY, double landZ) {
        world.getBlockAt(0, y, 9).setType(block);
        rightClick(steve);
        assertEquals(List.of(landY, landZ), List.of(steve.getLocation().getY(), steve.getLocation().getZ()));
    }

    @Test
    void outOfRangeSettingsAreClamped() throws Exception {
        editConfig("cooldown-seconds: 10.0", "cooldown-seconds: -5", "lifetime-seconds: 50.0", "lifetime-seconds: 0",
                "duration-seconds: 5.0, level: 1", "duration-seconds: -1, level: 0");
        // Cooldown -5 must act as no cooldown: the second click, already against the wall, fails
        // for lack of room instead of reporting a cooldown.
        rightClick(steve);
        rightClick(steve);
        assertEquals(FAILED, last(steve));

        sneakRightClick(steve);
        // Lifetime 0 must still end the illusion within one tick.
        server.getScheduler().tick(1);
        assertEquals(List.of(), illusions());

        call(new EntityDamageByEntityEvent(steve, alex));
        PotionEffect effect = alex.getActivePotionEffects().get(0);
        // Duration -1 and level 0 come out as 1 tick and amplifier 0, the same as level 1.
        assertEquals(List.of(1, 0), List.of(effect.getDuration(), effect.getAmplifier()));
    }
}
