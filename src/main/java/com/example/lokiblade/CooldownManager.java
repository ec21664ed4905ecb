/*
 * Keeps one end time per player in wall-clock milliseconds: start overwrites any earlier one,
 * getRemainingMillis counts down to zero, and clear forgets the player.
 */
package com.example.lokiblade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CooldownManager {

    private final Map<UUID, Long> endTimes = new HashMap<>();

    public void start(UUID playerId, long millis) {
        endTimes.put(playerId, System.currentTimeMillis() + millis);
    }

    public long getRemainingMillis(UUID playerId) {
        Long endTime = endTimes.get(playerId);
        // A player never started, already cleared, or past the end gives 0.
        return endTime == null ? 0L : Math.max(0L, endTime - System.currentTimeMillis());
    }

    public void clear(UUID playerId) {
        endTimes.remove(playerId);
    }
}
