/*
 * Reacts to game events for the blade item. Plain right-click teleports the player along their
 * line of sight. Sneaking right-click spawns a decoy through IllusionManager. Hitting a living
 * target with the blade applies one random configured potion effect. Both abilities use their own
 * per-player cooldown tracker, and a player's decoy and cooldowns are cleared when they leave.
 */
package com.example.lokiblade;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public final class LokiBladeListener implements Listener {

    private final LokiBladeItem lokiBladeItem;
    private final ConfigManager configManager;
    private final CooldownManager teleportCooldowns;
    private final CooldownManager illusionCooldowns;
    private final IllusionManager illusionManager;

    public LokiBladeListener(
            LokiBladeItem lokiBladeItem,
            ConfigManager configManager,
            CooldownManager teleportCooldowns,
            CooldownManager illusionCooldowns,
            IllusionManager illusionManager) {
        this.lokiBladeItem = lokiBladeItem;
        this.configManager = configManager;
        this.teleportCooldowns = teleportCooldowns;
        this.illusionCooldowns = illusionCooldowns;
        this.illusionManager = illusionManager;
    }

    /**
     * Runs at HIGHEST priority, after lower-priority handlers, so a decoy stays protected even if
     * one of those handlers uncancelled the event.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onIllusionDamage(EntityDamageByEntityEvent event) {
        if (illusionManager.isIllusion(event.getEntity())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onLokiBladeHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }
        if (!(event.getEntity() instanceof LivingEntity target) || illusionManager.isIllusion(target)) {
            return;
        }

        ItemStack weapon = player.getInventory().getItemInMainHand();
        if (!lokiBladeItem.isLokiBlade(weapon)) {
            return;
        }

        List<ConfigManager.EffectDefinition> effects = configManager.effects();
        // Picks uniformly among the six configured effects.
        ConfigManager.EffectDefinition selected = effects.get(
                ThreadLocalRandom.current().nextInt(effects.size()));

        target.addPotionEffect(selected.createEffect());
        // The particle is centred at half the target's height.
        configManager.spawnParticle("hit", target.getLocation().add(0D, target.getHeight() * 0.5D, 0D));
        configManager.playSound(player, "hit", target.getLocation());
    }

    // Not ignoreCancelled: Paper fires a right-click in the air already cancelled.
    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        // Interact events fire once for each hand. Only the main-hand event goes on, so one click
        // triggers one ability.
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        if (!isRightClick(event.getAction())) {
            return;
        }

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (!lokiBladeItem.isLokiBlade(item)) {
            return;
        }

        // Cancelling stops the item's normal use or block interaction once the blade is confirmed.
        event.setCancelled(true);

        if (player.isSneaking()) {
            handleIllusion(player);
        } else {
            handleTeleport(player);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        illusionManager.removeIllusion(playerId);
        teleportCooldowns.clear(playerId);
        illusionCooldowns.clear(playerId);
    }

    private void handleTeleport(Player player) {
        UUID playerId = player.getUniqueId();
        long remaining = teleportCooldowns.getRemainingMillis(playerId);
        if (remaining > 0L) {
            configManager.sendCooldownActionBar(player, "teleport-ability", remaining);
            return;
        }

        Location origin = player.getLocation();
        Location destination = findTeleportDestination(player);
        if (destination == null) {
            configManager.send(player, "teleport-failed");
            return;
        }

        // The departure particle is spawned at the starting spot before the player moves.
        configManager.spawnParticle("teleport", origin.add(0D, 1D, 0D));
        boolean teleported = player.teleport(destination, PlayerTeleportEvent.TeleportCause.PLUGIN);
        if (!teleported) {
            configManager.send(player, "teleport-failed");
            return;
        }

        // The cooldown starts only after a successful teleport, so a failed attempt costs nothing.
        teleportCooldowns.start(playerId, configManager.teleportCooldownMillis());
        configManager.spawnParticle("teleport", player.getLocation().add(0D, 1D, 0D));
        configManager.playSound(player, "teleport", player.getLocation());
        configManager.send(player, "teleport-success");
    }

    private void handleIllusion(Player player) {
        UUID playerId = player.getUniqueId();
        long remaining = illusionCooldowns.getRemainingMillis(playerId);
        if (remaining > 0L) {
            configManager.sendCooldownActionBar(player, "illusion-ability", remaining);
            return;
        }

        illusionManager.createIllusion(player);
        illusionCooldowns.start(playerId, configManager.illusionCooldownMillis());
        configManager.send(player, "illusion-created");
    }

    /**
     * Returns a safe standing spot on the line of sight, or null when none is found. It walks back
     * from the furthest allowed distance in 0.5-block steps.
     */
    private Location findTeleportDestination(Player player) {
        Location feet = player.getLocation();
        Location eye = player.getEyeLocation();
        World world = player.getWorld();
        Vector direction = eye.getDirection().normalize();
        double maxDistance = configManager.teleportMaxDistance();

        // The trace ignores fluids and passable blocks, so only solid obstacles limit the
        // distance.
        RayTraceResult hit = world.rayTraceBlocks(
                eye,
                direction,
                maxDistance,
                FluidCollisionMode.NEVER,
                true);

        // Stop a little short of the first block in the line of sight
        double allowedDistance = maxDistance;
        if (hit != null && hit.getHitPosition() != null) {
            // For example, a block hit 10.3 blocks from the eye gives 9.5. Candidates are then
            // 9.5, 9.0 and so on down to 1.0, which is 18 tries. With no hit and the default 40,
            // there are 79 tries.
            allowedDistance = Math.max(0D, hit.getHitPosition().distance(eye.toVector()) - 0.8D);
        }

        for (double distance = allowedDistance; distance >= 1D; distance -= 0.5D) {
            // Candidates are measured from the feet along the eye's direction, so they follow
            // where the player looks at foot level.
            Vector candidateVector = feet.toVector().add(direction.clone().multiply(distance));
            Location candidate = new Location(
                    world,
                    candidateVector.getX(),
                    candidateVector.getY(),
                    candidateVector.getZ(),
                    feet.getYaw(),
                    feet.getPitch());

            Location safe = findSafeLocation(candidate);
            // Spots within about 0.87 blocks of the current feet are rejected, so the player does
            // not teleport in place.
            if (safe != null && safe.distanceSquared(feet) > 0.75D) {
                return safe;
            }
        }

        return null;
    }

    private Location findSafeLocation(Location candidate) {
        World world = candidate.getWorld();
        int x = candidate.getBlockX();
        int y = candidate.getBlockY();
        int z = candidate.getBlockZ();

        // Search outward vertically from the candidate height
        int[] offsets = new int[] {0, 1, -1, 2, -2, 3, -3, 4, -4};
        for (int offset : offsets) {
            int testY = y + offset;
            if (isSafe(world, x, testY, z)) {
                // The result is the centre of the block column at the found height.
                return new Location(world, x + 0.5D, testY, z + 0.5D, candidate.getYaw(), candidate.getPitch());
            }
        }

        return null;
    }

    private boolean isSafe(World world, int x, int y, int z) {
        // Requiring y above the minimum height keeps the ground block inside the world. Staying
        // below the maximum height minus 2 keeps the head block inside it.
        if (y <= world.getMinHeight() || y >= world.getMaxHeight() - 2) {
            return false;
        }

        Block feet = world.getBlockAt(x, y, z);
        Block head = world.getBlockAt(x, y + 1, z);
        Block ground = world.getBlockAt(x, y - 1, z);

        // Feet and head blocks must be passable and not dangerous, and the block below must be
        // solid and not dangerous.
        return isPassableSafe(feet)
                && isPassableSafe(head)
                && ground.getType().isSolid()
                && !isDangerous(ground.getType());
    }

    private boolean isPassableSafe(Block block) {
        // Passable alone would still accept blocks such as fire, so dangerous materials are
        // rejected separately.
        return block.isPassable() && !isDangerous(block.getType());
    }

    private boolean isDangerous(Material material) {
        return material == Material.LAVA
                || material == Material.FIRE
                || material == Material.SOUL_FIRE
                || material == Material.CAMPFIRE
                || material == Material.SOUL_CAMPFIRE
                || material == Material.MAGMA_BLOCK;
    }

    private boolean isRightClick(Action action) {
        return action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
    }
}
