package com.example.lokiblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in through plugin.yml into the stand-in server, on a stone floor at y 63 with a
 * wall at z 10, and lets Steve join at the origin facing the wall, then acts as the server does.
 */
class LokiBladePluginTest {

    @TempDir
    File folder;
    Server server;
    World world;
    Player steve;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder);
        world = server.getWorld();
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 20; z++) {
                world.getBlockAt(x, 63, z).setType(Material.STONE);
            }
            for (int y = 64; y <= 66; y++) {
                world.getBlockAt(x, y, 10).setType(Material.STONE);
            }
        }
        server.load();
        steve = server.join("Steve", new Location(world, 0.5D, 64D, 0.5D, 0F, 0F));
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void rightClick(Player player) {
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
    }

    @Test
    void givenBladeTeleportsOnRightClickInTheAir() {
        server.dispatchCommand(steve, "lokiblade give");
        rightClick(steve);

        // The wall at z 10 stops the ray; the player lands on the last safe block before it.
        assertEquals(9.5D, steve.getLocation().getZ(), 1e-9);
        assertEquals(64D, steve.getLocation().getY(), 1e-9);
        assertTrue(steve.received().contains("[LokiBlade] You slip through space."));
    }
}
