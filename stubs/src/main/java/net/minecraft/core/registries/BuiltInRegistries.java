// Stand-in for the host (Minecraft): the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Only the item and creative tab registries exist here; Minecraft holds many more, such as blocks.
 */
public final class BuiltInRegistries {
    /** Unknown ids give air, "minecraft:air". */
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);

    static { Registry.register(ITEM, ResourceLocation.withDefaultNamespace("air"), new Item(new Item.Properties())); }

    private BuiltInRegistries() {}

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) (key.equals(Registries.ITEM) ? ITEM : key.equals(Registries.CREATIVE_MODE_TAB) ? CREATIVE_MODE_TAB : null);
    }
}
