// Stand-in for the host (Cobblemon): a position in a Pokémon store.
package com.cobblemon.mod.common.api.storage;

public interface StorePosition {}
