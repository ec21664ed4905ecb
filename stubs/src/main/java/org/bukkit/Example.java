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
        server = new Server(Files.createTempDirectory("server").toFile());
        World world = server.getWorld();
        for (int z = -8; z <= 16; z++) {
            world.getBlockAt(0, 63, z).setType(Material.STONE);
        }
        world.getBlockAt(0, 65, 12).setType(Material.STONE);
        server.load();
        Player steve = server.join("Steve", new Location(world, 0.5D, 64D, 0.5D, 0F, 0F));
        Player alex = server.join("Alex", new Location(world, 0.5D, 64D, -5.5D, 0F, 0F));
        server.dispatchCommand(steve, "lokiblade give");
        System.out.println("-- Steve right-clicks twice facing a wall 12 blocks ahead, then sneaks and right-clicks");
        Event click = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, steve.getInventory().getItemInMainHand(), EquipmentSlot.HAND);
        call(click);
        call(click);
        steve.setSneaking(true);
        call(click);
        System.out.println("Entities: " + world.getEntities());
        System.out.println("-- Steve hits Alex, Alex hits the illusion");
        call(new EntityDamageByEntityEvent(steve, alex));
        Entity illusion = world.getEntities().get(2);
        System.out.println("Alex's effects: " + alex.getActivePotionEffects());
        System.out.println("Illusion hurt: " + !call(new EntityDamageByEntityEvent(alex, illusion)).isCancelled());
        System.out.println("-- 50 seconds pass");
        // Paper's scheduler has no tick call, and its server moves time on its own; here time
        // stands still until this line moves it 50 × 20 = 1000 ticks, at 20 a second.
        server.getScheduler().tick(50 * 20);
        System.out.println("Entities: " + world.getEntities());
        server.dispatchCommand(server.getConsoleSender(), "lokiblade reload");
        server.quit(steve);
        server.shutdown();
    }

    static Event call(Event event) {
        server.getPluginManager().callEvent(event);
        return event;
    }
}
