// Stand-in for the host (Cobblemon): a feature chosen among string values.
package com.cobblemon.mod.common.api.pokemon.feature;

import java.util.List;

public class ChoiceSpeciesFeatureProvider extends AbstractChoiceSpeciesFeatureProvider<StringSpeciesFeature> {
    public ChoiceSpeciesFeatureProvider(List<String> keys, String defaultValue, boolean aspect, String aspectFormat, List<String> choices) {
        super(keys, defaultValue, aspect, aspectFormat, choices);
    }
}
