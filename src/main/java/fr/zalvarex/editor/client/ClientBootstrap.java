/*
 * Installs the client's handler for editor responses during client setup. Responses whose kind
 * starts with "open" create and show a new editor screen; other responses go only to the current
 * screen, and only when their token matches.
 */
package fr.zalvarex.editor.client;

import fr.zalvarex.editor.EditorNetwork;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "cobblemon_editor", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientBootstrap {
    /**
     * The most recently opened editor, which later responses are routed to.
     */
    static EditorScreen active;
    private ClientBootstrap() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers the assignment to the main client thread instead of the parallel
        // setup phase.
        event.enqueueWork(() -> EditorNetwork.clientReceiver = response -> {
            if (response == null) return;
            if (response.kind().startsWith("open")) {
                active = new EditorScreen(response);
                Minecraft.getInstance().setScreen(active);
                return;
            }
            // Responses whose token does not match are dropped, so a replaced screen cannot
            // receive stale data.
            if (active != null && active.token.equals(response.token())) active.receive(response);
        });
    }
}
