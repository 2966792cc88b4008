// Stand-in for the host (Cobblemon): a species, its standard form and other forms.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class Species {
    private final ResourceLocation id;
    private final boolean implemented;
    private final FormData standardForm;
    private final List<FormData> forms;

    public Species(ResourceLocation id, boolean implemented, FormData standardForm, FormData... forms) {
        this.id = id;
        this.implemented = implemented;
        this.standardForm = standardForm;
        this.forms = List.of(forms);
    }

    public ResourceLocation getResourceIdentifier() { return id; }
    public boolean getImplemented() { return implemented; }
    public FormData getStandardForm() { return standardForm; }
    public List<FormData> getForms() { return forms; }
    public Set<Gender> getPossibleGenders() { return standardForm.getPossibleGenders(); }
    public Component getTranslatedName() { return Component.translatable(id.getNamespace() + ".species." + id.getPath() + ".name"); }
}
