// Stand-in for the host (NeoForge): a loaded mod's description and dependencies.
package net.neoforged.neoforgespi.language;

import java.util.List;

/**
 * NeoForge's IModInfo declares many more methods.
 */
public interface IModInfo {
    String getModId();
    String getNamespace();
    List<? extends ModVersion> getDependencies();

    enum DependencyType { REQUIRED, OPTIONAL, INCOMPATIBLE, DISCOURAGED }

    interface ModVersion {
        String getModId();
        DependencyType getType();
    }
}
