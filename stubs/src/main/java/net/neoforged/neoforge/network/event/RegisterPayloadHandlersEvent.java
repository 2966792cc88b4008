// Stand-in for the host (NeoForge): the registration of payload types, posted on the mod bus.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** Client and server share this JVM, so they always agree on the version. */
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
