/*
 * Air use of the wand: only a server-side player reaches EditorService.open, with a null
 * selection, and the held stack is handed back as a success on both the client and the server.
 */
package fr.zalvarex.editor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The Poké Wand. Used in the air, it opens the roster of the player's editable Pokémon. */
public final class WandItem extends Item {
    public WandItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only the server opens the editor. EditorService.open checks creative mode and the held
        // wand, and lists the roster when no Pokémon is selected.
        if (player instanceof ServerPlayer serverPlayer) EditorService.open(serverPlayer, null);
        // Success is returned even when EditorService.open refuses the player, so an air use
        // always counts as handled.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
