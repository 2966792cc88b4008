/*
 * Supplies the editor's choice lists and display names: implemented species, held-item candidates,
 * and names without a namespace. heldItems collects each item's tags once, applies Cobblemon's
 * blacklist and whitelist control tags, and keeps the items that carry a recognised tag from
 * Cobblemon or from a mod related to it. relatedNamespaces works out that set of related
 * namespaces from the loaded mods' dependency graph.
 */
package fr.zalvarex.editor.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public final class EditorChoices {
    /**
     * These are compared with tag paths after a leading "held/" or "held_items/" has been removed.
     */
    private static final Set<String> USEFUL_ITEM_TAGS = Set.of(
            "is_held_item", "held_items", "berries", "type_gems", "terrain_seeds",
            "destiny_knot", "everstone", "experience_share", "is_friendship_booster",
            "lucky_egg", "power_anklet", "power_band", "power_belt", "power_bracer",
            "power_lens", "power_weight", "mega_stones", "z_crystals", "pokeballs",
            "poke_balls", "evolution_items", "evolution_stones", "medicine", "medicines",
            "vitamins", "mints", "mochi", "aprijuices", "pokemon_food");

    private EditorChoices() {}

    public static Collection<Species> species() {
        return PokemonSpecies.getSpecies().stream().filter(Species::getImplemented).toList();
    }

    public static Stream<Item> heldItems(Stream<Item> items) {
        Set<String> allowedNamespaces = relatedNamespaces();
        // The stream is collected into a list because the candidates are walked twice: once for
        // the whitelist check and once for filtering.
        List<Candidate> candidates = items
                .map(item -> new Candidate(item, item.getDefaultInstance().getTags()
                        .map(TagKey::location).collect(Collectors.toSet())))
                .toList();
        // The whitelist becomes exclusive only when at least one item carries it; otherwise that
        // condition lets every item through.
        boolean whitelistActive = candidates.stream()
                .anyMatch(candidate -> hasControlTag(candidate.tags(), "whitelisted_items_to_hold"));
        return candidates.stream()
                .filter(candidate -> candidate.item() == Items.AIR
                        || (!hasControlTag(candidate.tags(), "blacklisted_items_to_hold")
                        && (!whitelistActive || hasControlTag(candidate.tags(), "whitelisted_items_to_hold"))
                        && candidate.tags().stream().anyMatch(tag -> isUsefulTag(tag, allowedNamespaces))))
                .map(Candidate::item);
    }

    private static boolean hasControlTag(Set<ResourceLocation> tags, String name) {
        // Accepts the control name either directly or under "held/", for example
        // cobblemon:held/blacklisted_items_to_hold.
        return tags.stream().anyMatch(tag -> tag.getNamespace().equals("cobblemon")
                && (tag.getPath().equals(name) || tag.getPath().equals("held/" + name)));
    }

    private static boolean isUsefulTag(ResourceLocation tag, Set<String> allowedNamespaces) {
        // For example, cobblemon:held/berries reduces to "berries" and is accepted; a tag from an
        // unrelated namespace is rejected before its path is examined.
        if (!allowedNamespaces.contains(tag.getNamespace())) return false;
        String path = tag.getPath();
        if (path.startsWith("held/")) path = path.substring("held/".length());
        else if (path.startsWith("held_items/")) path = path.substring("held_items/".length());
        return USEFUL_ITEM_TAGS.contains(path);
    }

    /** Cobblemon and the mods depending on it, directly or transitively. */
    private static Set<String> relatedNamespaces() {
        // Repeats full passes until a pass adds nothing, because a mod may appear in the list
        // before the mod it depends on. namespaces holds the mod ids used for dependency matching,
        // while ids also collects each related mod's namespace, which is what tag namespaces are
        // compared against.
        Set<String> namespaces = new HashSet<>(Set.of("cobblemon"));
        Set<String> ids = new HashSet<>(namespaces);
        List<IModInfo> mods = ModList.get().getMods();
        boolean changed;
        do {
            changed = false;
            for (IModInfo mod : mods) {
                // Only REQUIRED and OPTIONAL dependencies make a mod related.
                boolean related = namespaces.contains(mod.getModId())
                        || mod.getDependencies().stream().anyMatch(dependency ->
                        (dependency.getType() == IModInfo.DependencyType.REQUIRED
                                || dependency.getType() == IModInfo.DependencyType.OPTIONAL)
                                && namespaces.contains(dependency.getModId()));
                if (related) {
                    // changed becomes true only when a new id is added; since the set of mods is
                    // finite, the loop ends.
                    changed |= namespaces.add(mod.getModId());
                    ids.add(mod.getModId());
                    ids.add(mod.getNamespace());
                }
            }
        } while (changed);
        return ids;
    }

    public static String itemName(Item item) {
        return item == Items.AIR ? "— Aucun objet —" : simpleName(item.getDescription().getString());
    }

    public static String displayChoice(String name, String technicalId) {
        return simpleName(name);
    }

    /** Shows "diglett", never "cobblemon:diglett". Non-identifiers remain untouched. */
    public static String simpleName(String name) {
        // Only all-lowercase namespace:path strings are stripped, for example "cobblemon:mr_mime"
        // becomes "mr mime". Names with capitals or spaces, and null, are returned as they are.
        return name != null && name.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")
                ? name.substring(name.indexOf(':') + 1).replace('_', ' ')
                : name;
    }

    private record Candidate(Item item, Set<ResourceLocation> tags) {}
}
