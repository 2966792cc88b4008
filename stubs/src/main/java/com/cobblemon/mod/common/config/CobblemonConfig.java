// Stand-in for the host (Cobblemon): the server's settings that the editor bounds values by.
package com.cobblemon.mod.common.config;

public final class CobblemonConfig {
    /**
     * These never change here, while Cobblemon loads them from its config file.
     */
    private int maxPokemonLevel = 100;
    private int maxPokemonFriendship = 255;
    private int maxDynamaxLevel = 10;

    public int getMaxPokemonLevel() { return maxPokemonLevel; }
    public int getMaxPokemonFriendship() { return maxPokemonFriendship; }
    public int getMaxDynamaxLevel() { return maxDynamaxLevel; }
}
