/*
 * Lists a species' forms and switches a Pokémon to a chosen form. All aspects that belong to any
 * form of the old or new species are cleared, aspect-flag and aspect-choice features are
 * re-applied so that only the chosen form's aspects are set, and the forced aspects that belong to
 * no form are kept. Aspects and form are then recomputed. If the resulting form is not the one
 * requested, it throws `IllegalArgumentException`.
 */
package fr.zalvarex.editor;

import com.cobblemon.mod.common.api.pokemon.feature.AbstractChoiceSpeciesFeatureProvider;
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeature;
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeatureProvider;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatureProvider;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatures;
import com.cobblemon.mod.common.api.pokemon.feature.StringSpeciesFeature;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Mutually exclusive Cobblemon aspects cannot be applied one by one, so whole aspect families are reset together. */
public final class FormEditor {
    private FormEditor() {}

    public static List<FormData> forms(Species species) {
        // The standard form comes first and each other form is added once, skipping any already
        // present.
        List<FormData> result = new ArrayList<>(); result.add(species.getStandardForm());
        for (FormData form : species.getForms()) if (!result.contains(form)) result.add(form);
        return result;
    }

    /**
     * Matches the name exactly. An unknown name throws `IllegalArgumentException`, which becomes a
     * player message.
     */
    public static FormData find(Species species, String name) {
        return forms(species).stream().filter(form -> form.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Cette forme n'existe pas pour cette espèce."));
    }

    public static void apply(Pokemon pokemon, Species species, FormData selected) {
        Set<String> previous = formAspects(pokemon.getSpecies());
        Set<String> managed = formAspects(species);
        Set<String> target = new HashSet<>(selected.getAspects());
        // Example: forced {a, x}, where a belongs to some form of the old or new species, leaves
        // preserved = {x}.
        Set<String> preserved = new HashSet<>(pokemon.getForcedAspects());
        preserved.removeAll(previous); preserved.removeAll(managed);
        if (pokemon.getSpecies() != species) pokemon.setSpecies(species);
        // Forced aspects are narrowed before features are applied, so stale form aspects cannot
        // survive the feature pass.
        pokemon.setForcedAspects(preserved);
        for (SpeciesFeatureProvider<?> provider : SpeciesFeatures.getFeaturesFor(species)) {
            if (provider instanceof FlagSpeciesFeatureProvider flags && flags.isAspect()) {
                // Each flag key that is a form aspect is set to true only if the selected form has
                // it, which switches sibling form flags off.
                for (String key : flags.getKeys()) if (managed.contains(key)) new FlagSpeciesFeature(key, target.contains(key)).apply(pokemon);
            } else if (provider instanceof AbstractChoiceSpeciesFeatureProvider<?> choices && choices.isAspect()) {
                // The choice takes the value whose aspect the selected form has. Otherwise, if
                // some value maps to a form aspect, it resets to a value outside the form aspects,
                // preferring the default. Features that touch no form aspect are left alone.
                String key = choices.getKeys().getFirst(); String selectedValue = null, safeValue = null; boolean affected = false;
                for (String value : choices.examples()) {
                    String aspect = choices.getAspect(new StringSpeciesFeature(key, value));
                    if (managed.contains(aspect)) affected = true;
                    if (target.contains(aspect)) selectedValue = value;
                    else if (!managed.contains(aspect) && (safeValue == null || value.equals(choices.getDefault()))) safeValue = value;
                }
                if (selectedValue != null) new StringSpeciesFeature(key, selectedValue).apply(pokemon);
                else if (affected && safeValue != null) new StringSpeciesFeature(key, safeValue).apply(pokemon);
            }
        }
        // The selected form's aspects are forced on top of the preserved ones. Aspects and form
        // are then recomputed from the new state.
        preserved.addAll(target); pokemon.setForcedAspects(preserved); pokemon.updateAspects(); pokemon.updateForm();
        EditorRules.require(pokemon.getForm() == selected, "Cette forme dépend d'une condition spéciale non satisfaite (objet, météo ou extension).");
    }

    /**
     * Returns the union of aspects across every form of the species, standard form included.
     */
    private static Set<String> formAspects(Species species) {
        Set<String> result = new HashSet<>(); for (FormData form : forms(species)) result.addAll(form.getAspects()); return result;
    }
}
