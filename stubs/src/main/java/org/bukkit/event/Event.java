// Stand-in of the Paper API, see README.
package org.bukkit.event;

// Every event here can be cancelled.
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
