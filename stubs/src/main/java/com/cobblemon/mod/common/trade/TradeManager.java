// Stand-in for the host (Cobblemon): the trades in progress, by the players in them.
package com.cobblemon.mod.common.trade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class TradeManager {
    public static final TradeManager INSTANCE = new TradeManager();
    private final Map<UUID, ActiveTrade> trades = new HashMap<>();

    private TradeManager() {}

    /** The host puts the player into a trade, or out of it with null. */
    public void setTrade(UUID player, ActiveTrade trade) { if (trade == null) trades.remove(player); else trades.put(player, trade); }
    public ActiveTrade getActiveTrade(UUID player) { return trades.get(player); }
}
