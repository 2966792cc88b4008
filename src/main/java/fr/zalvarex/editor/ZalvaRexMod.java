/*
 * Registers the editor wand item and a creative tab that holds it, hooks up the network payloads,
 * and listens for game events. Right-clicking a Pokémon entity with the wand opens the editor for
 * a creative-mode server player. Logging out and stopping the server clear EditorService state for
 * that player or for everyone.
 */
package fr.zalvarex.editor;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(ZalvaRexMod.ID)
public final class ZalvaRexMod {
    /**
     * Serves as both the mod id and the registry namespace, so the wand's id is
     * cobblemon_editor:poke_wand.
     */
    public static final String ID = "cobblemon_editor";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);

    public static final DeferredItem<WandItem> WAND = ITEMS.register("poke_wand",
            () -> new WandItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, ID);
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EDITOR_TAB = CREATIVE_TABS
            .register("editor", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.cobblemon_editor"))
                    .icon(() -> WAND.get().getDefaultInstance())
                    .displayItems((parameters, output) -> output.accept(WAND.get()))
                    .build());

    /**
     * The deferred registers and network registration attach to the mod bus. Gameplay listeners
     * attach to NeoForge.EVENT_BUS.
     */
    public ZalvaRexMod(IEventBus bus) {
        ITEMS.register(bus);
        CREATIVE_TABS.register(bus);
        bus.addListener(EditorNetwork::register);
        // Runs at HIGHEST priority and ignores events that another listener has already cancelled.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, ZalvaRexMod::onEntityUse);
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> EditorService.logout(e.getEntity().getUUID()));
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> EditorService.clear());
    }

    /**
     * The event is cancelled on both client and server, so the target's normal interaction does
     * not run. Only the server-side player reaches EditorService, and a non-creative player gets
     * an action-bar message instead.
     */
    private static void onEntityUse(PlayerInteractEvent.EntityInteract e) {
        if (!e.getItemStack().is(WAND.get())
                || !(e.getTarget() instanceof PokemonEntity entity)) {
            return;
        }
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
        if (e.getEntity() instanceof ServerPlayer player) {
            if (!player.isCreative()) {
                player.displayClientMessage(Component.translatable("zalvarex.creative_only"), true);
            } else {
                EditorService.open(player, entity.getPokemon());
            }
        }
    }
}
