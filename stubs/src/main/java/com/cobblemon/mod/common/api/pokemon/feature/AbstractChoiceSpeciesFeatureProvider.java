// Stand-in for the host (Cobblemon): a feature chosen among values, whose aspect is the value in the aspect format.
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractChoiceSpeciesFeatureProvider<T extends SpeciesFeature> implements SpeciesFeatureProvider<T> {
    private final List<String> keys;
    private final String defaultValue;
    private final boolean aspect;
    /** "{{choice}}" stands for the value. */
    private final String aspectFormat;
    private final List<String> choices;

    protected AbstractChoiceSpeciesFeatureProvider(List<String> keys, String defaultValue, boolean aspect, String aspectFormat, List<String> choices) {
        this.keys = keys;
        this.defaultValue = defaultValue;
        this.aspect = aspect;
        this.aspectFormat = aspectFormat;
        this.choices = choices;
    }

    @Override public List<String> getKeys() { return keys; }
    @Override public boolean isAspect() { return aspect; }
    public String getDefault() { return defaultValue; }
    public List<String> examples() { return choices; }
    public String getAspect(StringSpeciesFeature feature) { return aspectFormat.replace("{{choice}}", feature.getValue()); }

    @Override public Set<String> provide(Pokemon pokemon) {
        return pokemon.getFeatures().stream()
                .filter(feature -> feature instanceof StringSpeciesFeature && keys.contains(feature.getName()))
                .map(feature -> getAspect((StringSpeciesFeature) feature)).collect(Collectors.toSet());
    }
}
