// Stand-in for the host (Cobblemon): the moves that the host registers, by name.
package com.cobblemon.mod.common.api.moves;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Moves {
    private static final Map<String, MoveTemplate> ALL = new LinkedHashMap<>();

    private Moves() {}

    public static MoveTemplate register(MoveTemplate move) { ALL.put(move.getName(), move); return move; }
    public static MoveTemplate getByName(String name) { return ALL.get(name); }
    public static Collection<MoveTemplate> all() { return ALL.values(); }
}
