// Stand-in for the host (Minecraft): a player, with the items in both hands and the messages shown to them.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Entity {
    private final GameProfile profile;
    private ItemStack mainHand = ItemStack.EMPTY, offhand = ItemStack.EMPTY;
    /** What displayClientMessage showed, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    public abstract boolean isCreative();
    public GameProfile getGameProfile() { return profile; }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offhand; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offhand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offhand = stack; }
    /**
     * actionBar is ignored and messages are only recorded here; the game shows them in chat or the
     * action bar.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
}
