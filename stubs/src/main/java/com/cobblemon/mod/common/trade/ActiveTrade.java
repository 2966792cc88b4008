// Stand-in for the host (Cobblemon): a trade in progress.
package com.cobblemon.mod.common.trade;

public class ActiveTrade {}
