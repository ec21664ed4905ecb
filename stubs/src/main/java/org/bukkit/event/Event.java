// Paper API stand-in.
package org.bukkit.event;

// Every event here can be cancelled.
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
