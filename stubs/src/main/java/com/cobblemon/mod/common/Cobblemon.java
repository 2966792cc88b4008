// Stand-in for the host (Cobblemon): the mod's storage and settings.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();
    /**
     * Here the config is a new CobblemonConfig and is never read from disk, unlike Cobblemon,
     * which loads it from its config file at startup.
     */
    private final CobblemonConfig config = new CobblemonConfig();

    private Cobblemon() {}

    public PokemonStoreManager getStorage() { return storage; }
    public CobblemonConfig getConfig() { return config; }
}
