// Stand-in for the host (NeoForge): the loader's description of a mod read from its mods.toml.
package net.neoforged.fml.loading.moddiscovery;

import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;

public record ModInfo(String getModId, String getNamespace, List<Dependency> getDependencies) implements IModInfo {
    public record Dependency(String getModId, DependencyType getType) implements ModVersion {}
}
