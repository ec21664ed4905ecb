// The start (see README): the stand-in server runs the plug-in through one short session.
package org.bukkit;

import java.nio.file.Files;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public final class Example {
    static Server server;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        server = new Server(Files.createTempDirectory("server").toFile());
        World world = server.getWorld();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 16; z++) {
                world.getBlockAt(x, 63, z).setType(Material.STONE);
            }
            world.getBlockAt(x, 64, 12).setType(Material.STONE);
            world.getBlockAt(x, 65, 12).setType(Material.STONE);
        }
        server.load();
        Player steve = server.join("Steve", new Location(world, 0.5D, 64D, 0.5D, 0F, 0F));
        Player alex = server.join("Alex", new Location(world, 3.5D, 64D, 3.5D, 0F, 0F));
        server.dispatchCommand(steve, "lokiblade give");
        System.out.println("-- Steve right-clicks the air twice, facing a wall 12 blocks ahead");
        rightClick(steve);
        rightClick(steve);
        System.out.println("-- Steve sneaks and right-clicks");
        steve.setSneaking(true);
        rightClick(steve);
        System.out.println("Entities: " + world.getEntities());
        System.out.println("-- Steve hits Alex with the blade, Alex hits the illusion");
        call(new EntityDamageByEntityEvent(steve, alex));
        Entity illusion = world.getEntities().get(2);
        System.out.println("Alex's effects: " + alex.getActivePotionEffects());
        System.out.println("Damage to the illusion cancelled: " + call(new EntityDamageByEntityEvent(alex, illusion)).isCancelled());
        System.out.println("-- 50 seconds pass");
        server.getScheduler().tick(50 * 20);
        System.out.println("Entities: " + world.getEntities());
        server.dispatchCommand(server.getConsoleSender(), "lokiblade reload");
        server.quit(steve);
        server.shutdown();
    }

    static void rightClick(Player player) {
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
    }

    static Event call(Event event) {
        server.getPluginManager().callEvent(event);
        return event;
    }
}
