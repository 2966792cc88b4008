/*
 * Maps displayed labels to "zalvarex.help.<key>" translation keys, then uses them to give widgets
 * tooltips and to show hover help over plain text regions. The static table is filled once.
 * helpKey tries an exact match first, then falls back to prefix and pattern rules for labels that
 * carry a value. Text regions are stored per owner; an owner resets its regions before registering
 * them again and calls render each frame after drawing its widgets.
 */
package fr.zalvarex.editor.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Displayed labels mapped to help translation keys, and mouseover help
 * for widgets and for plain text regions.
 */
public final class EditorHelp {
    /**
     * Several labels can share one key; if a label is registered twice, the later key wins.
     */
    private static final Map<String, String> KEYS = new HashMap<>();
    static {
        put("identity", "Identité");
        put("stats", "IV / EV");
        put("combat", "Combat");
        put("details", "Détails");
        put("advanced", "Avancé");
        put("species", "Espèce", "Choisir une espèce");
        put("form", "Forme / variation régionale", "Choisir une forme");
        put("nickname", "nickname", "Surnom (vide = nom de l'espèce)");
        put("gender", "Sexe");
        put("level", "level");
        put("shiny", "Chromatique", "Chromatique (shiny)");
        put("nature", "Nature");
        put("mintedNature", "Nature de menthe");
        put("move", "Choisir une capacité");
        put("ability", "Talent (y compris cachés)", "Talents · * = naturel pour cette forme");
        put("ball", "Poké Ball");
        put("friendship", "friendship");
        put("scale", "scale");
        put("alpha", "Baron (alpha)");
        put("tradeable", "Échangeable");
        put("fullness", "fullness");
        put("heldItem", "Objet tenu", "Objet tenu · air = aucun", "Choisir un objet tenu");
        put("teraType", "Type Téracristal");
        put("dynamax", "dynamax");
        put("gigantamax", "Facteur Gigamax");
        put("perfectIvs", "IV parfaits");
        put("zeroEvs", "EV à zéro");
        put("save", "Enregistrer");
        put("reload", "Recharger");
        put("back", "Retour");
        put("close", "Fermer");
        put("party", "Équipe");
        put("pc", "PC");
        put("rosterSearch", "Rechercher mes Pokémon");
        put("choiceSearch", "Rechercher");
        put("searchButton", "Chercher");
        put("previous", "<");
        put("next", ">");
        put("iv", "IV");
        put("ev", "EV");
        // Index i links the stat name to key stat i, and the literal labels "iv" + i and "ev" + i
        // to their own keys: for i = 2, "Défense" maps to zalvarex.help.stat2 and "iv2" to
        // zalvarex.help.iv2.
        String[] stats = {"PV", "Attaque", "Défense", "Atq. Spé.", "Déf. Spé.", "Vitesse"};
        for (int i = 0; i < stats.length; i++) {
            put("stat" + i, stats[i]);
            put("iv" + i, "iv" + i);
            put("ev" + i, "ev" + i);
        }
    }

    private EditorHelp() {}

    private static void put(String key, String... labels) {
        for (String label : labels) KEYS.put(label, "zalvarex.help." + key);
    }

    public static String helpKey(String label) {
        // Returning null tells callers to add no help at all.
        if (label == null) return null;
        String direct = KEYS.get(label);
        if (direct != null) return direct;
        // Numeric fields whose labels carry their current value after the prefix.
        if (label.startsWith("Niveau Dynamax ·")) return "zalvarex.help.dynamax";
        if (label.startsWith("Niveau ·")) return "zalvarex.help.level";
        if (label.startsWith("Amitié ·")) return "zalvarex.help.friendship";
        if (label.startsWith("Satiété ·")) return "zalvarex.help.fullness";
        if (label.startsWith("Taille ·")) return "zalvarex.help.scale";
        // Move slots read "Capacité N", PP cells "ppN", PP+ controls start with "PP Plus".
        if (label.matches("pp[0-3]")) return "zalvarex.help.pp";
        if (label.matches("Capacité [1-4]")) return "zalvarex.help.move";
        if (label.startsWith("PP Plus")) return "zalvarex.help.pp";
        return null;
    }

    public static void attach(AbstractWidget widget, String label) {
        String key = helpKey(label);
        // Without a key, the widget keeps whatever tooltip it already had.
        if (key != null) widget.setTooltip(Tooltip.create(Component.translatable(key)));
    }

    /** Hover help for a selectable choice, shown together with the entry's name. */
    public static void option(AbstractWidget widget, String scope, String label, String id) {
        // The key comes from the picker's scope (its title), not from the entry, so every option
        // in a list shares one help text, preceded by the entry's simple name and a blank line.
        // The translation is turned into text once, when the tooltip is created.
        String key = helpKey(scope);
        if (key == null) return;
        widget.setTooltip(Tooltip.create(Component.literal(
                EditorChoices.simpleName(label) + "\n\n"
                        + Component.translatable(key).getString())));
    }

    // Hover help for non-widget text: regions registered per owner object and
    // drawn as a tooltip by render() when the cursor is inside one of them.
    private record Region(String key, int x, int y, int w, int h) {}
    /**
     * Weak keys let an owner screen be collected without an explicit removal.
     */
    private static final Map<Object, List<Region>> LABELS = new WeakHashMap<>();

    /**
     * Must run before an owner registers its regions again; otherwise the old regions remain
     * alongside the new ones.
     */
    public static void reset(Object owner) { LABELS.remove(owner); }

    public static void label(Object owner, String text, int x, int y, int w, int h) {
        String key = helpKey(text);
        // Labels without help, and regions with zero or negative size, are not stored.
        if (key != null && w > 0 && h > 0) {
            LABELS.computeIfAbsent(owner, o -> new ArrayList<>())
                    .add(new Region(key, x, y, w, h));
        }
    }

    public static void render(Object owner, GuiGraphics g, Font font, int mx, int my) {
        List<Region> regions = LABELS.get(owner);
        if (regions == null) return;
        for (Region r : regions) {
            // Bounds are half-open: a region at x = 12 with w = 100 covers 12 to 111. The first
            // matching region wins, and the return below means only one tooltip is shown.
            if (mx >= r.x() && mx < r.x() + r.w() && my >= r.y() && my < r.y() + r.h()) {
                // The translated help text wraps at 170 px.
                g.renderTooltip(font, font.split(Component.translatable(r.key()), 170), mx, my);
                return;
            }
        }
    }
}
