// Stand-in for the host (Cobblemon): a player's slots of Pokémon, iterated in slot order.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public abstract class PokemonStore<T extends StorePosition> implements Iterable<Pokemon> {
    private final UUID uuid;
    private final Pokemon[] slots;

    protected PokemonStore(UUID uuid, int size) {
        this.uuid = uuid;
        this.slots = new Pokemon[size];
    }

    /** The owner's UUID. */
    public UUID getUuid() { return uuid; }
    protected abstract int index(T position);
    public Pokemon get(T position) { return slots[index(position)]; }
    public Pokemon get(UUID pokemon) { for (Pokemon candidate : this) if (candidate.getUuid().equals(pokemon)) return candidate; return null; }
    @Override public Iterator<Pokemon> iterator() { return Arrays.stream(slots).filter(Objects::nonNull).iterator(); }

    /** Writes the slot and the Pokémon's coordinates; the Pokémon it replaces leaves the store. */
    public void set(T position, Pokemon pokemon) {
        Pokemon previous = slots[index(position)];
        if (previous != null && previous != pokemon) previous.getStoreCoordinates().set(null);
        slots[index(position)] = pokemon;
        if (pokemon != null) pokemon.getStoreCoordinates().set(new StoreCoordinates<>(this, position));
    }
}
