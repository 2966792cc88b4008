// Stand-in for the host (Cobblemon): a store and a position in it.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class StoreCoordinates<T extends StorePosition> {
    private final PokemonStore<T> store;
    private final T position;

    public StoreCoordinates(PokemonStore<T> store, T position) {
        this.store = store;
        this.position = position;
    }

    public PokemonStore<T> getStore() { return store; }
    public T getPosition() { return position; }
    /** What the slot holds now. */
    public Pokemon get() { return store.get(position); }
}
