// Stand-in for the host (Cobblemon): a slot of the party, from 0.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.StorePosition;

public record PartyPosition(int slot) implements StorePosition {}
