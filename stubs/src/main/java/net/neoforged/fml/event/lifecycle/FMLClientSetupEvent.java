// Stand-in for the host (NeoForge): the client's setup, posted on the mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work on the game's main thread, which is this one here. */
    public void enqueueWork(Runnable work) { work.run(); }
}
