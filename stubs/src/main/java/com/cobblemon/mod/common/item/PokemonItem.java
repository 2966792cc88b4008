// Stand-in for the host (Cobblemon): the item that the game renders as a Pokémon's icon; nothing renders here.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class PokemonItem extends Item {
    private static final PokemonItem INSTANCE = new PokemonItem();

    private PokemonItem() { super(new Properties()); }

    /**
     * Species and aspects are ignored and the stack carries no Pokémon data, unlike Cobblemon's,
     * which stores them on it.
     */
    public static ItemStack from(Species species, String... aspects) { return new ItemStack(INSTANCE); }
}
