// Stand-in for the host (Minecraft): a stack of one item.
package net.minecraft.world.item;

import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

/**
 * Holds no count, unlike Minecraft, whose stacks carry one.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }
    public Stream<TagKey<Item>> getTags() { return BuiltInRegistries.ITEM.getTags(item); }
}
