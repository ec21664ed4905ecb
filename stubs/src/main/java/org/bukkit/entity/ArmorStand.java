// Paper API stand-in.
package org.bukkit.entity;

// Flags that nothing here reads.
public class ArmorStand extends LivingEntity {
    public void setCustomNameVisible(boolean flag) { }
    public void setArms(boolean arms) { }
    public void setBasePlate(boolean basePlate) { }
    public void setGravity(boolean gravity) { }
    /**
     * Changes nothing here, while in Bukkit an invulnerable stand ignores most damage.
     */
    public void setInvulnerable(boolean flag) { }
    public void setPersistent(boolean persistent) { }
    public void setSilent(boolean flag) { }
    public void setCollidable(boolean collidable) { }
    public void setAI(boolean ai) { }
}
