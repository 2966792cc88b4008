// Stand-in for the host (Minecraft): an item type.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public int getDefaultMaxStackSize() { return properties.maxStackSize; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /** The translatable "item.namespace.path" of its registry id. */
    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
    }

    /** Called by the game when the item is used in the air. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        /** Only the colour of its name, which nothing draws here. */
        public Properties rarity(Rarity value) { return this; }
    }
}
