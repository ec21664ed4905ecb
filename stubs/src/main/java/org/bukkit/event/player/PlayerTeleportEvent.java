// Paper API stand-in.
package org.bukkit.event.player;

import org.bukkit.event.Event;

/**
 * Holds no locations.
 */
public class PlayerTeleportEvent extends Event {
    public enum TeleportCause { PLUGIN }
}
