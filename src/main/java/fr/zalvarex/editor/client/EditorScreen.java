/*
 * Shows a client-side editor for the player's own Pokémon. It first lists party or PC entries,
 * then edits one chosen Pokémon on five tabs. Every server `Response` goes through `receive`,
 * which stores either a roster page or a detail. For a detail it builds a separate `draft` and a
 * JSON `baseline`. `rebuild` then recreates every widget from that state. Widget callbacks write
 * into `draft`, and `save` validates it and sends it back. While `busy` is set, all widgets stay
 * disabled until the next response or a ten-second timeout in `tick`.
 */
package fr.zalvarex.editor.client;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Species;

import fr.zalvarex.editor.EditorData;
import fr.zalvarex.editor.EditorNetwork;
import fr.zalvarex.editor.EditorRules;
import fr.zalvarex.editor.FormEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class EditorScreen extends Screen {
    /**
     * Taken from the first response and attached to every request this screen sends, including the
     * final close.
     */
    final String token;
    /**
     * Last roster page received; kept while editing so that Back can return to the same party/PC
     * page.
     */
    private EditorData.Response roster;
    private EditorData.Detail detail;
    /**
     * Editable copy of `detail.values()`; all widget setters write here, never into `detail`.
     */
    private EditorData.Values draft;
    /**
     * Text last typed into each field, keyed like "level" or "iv3". It survives `rebuild`, so a
     * half-typed or unparsable entry is not overwritten by the draft value when the tab is
     * redrawn.
     */
    private final Map<String, String> raw = new HashMap<>();
    /**
     * Keys whose latest text failed to parse; any entry here blocks `save` and counts as unsaved
     * changes.
     */
    private final Set<String> invalid = new HashSet<>();
    /**
     * Cleared on each `rebuild` and drawn by `render`, so a label exists only for the current
     * layout.
     */
    private final List<Label> labels = new ArrayList<>();
    /**
     * `pc` picks PC over party; `busy` means a request is in flight; `edit` switches between
     * editor and roster layouts.
     */
    private boolean pc, busy, edit;
    private int page;
    /**
     * `page` is zero-based and `pages` is a count, so the last page is `pages - 1`.
     */
    private int pages = 1;
    private int tab;
    private int x, y, w, h;
    /**
     * Origin and column width of the two-column grid used by the current editor tab; set in
     * `buildEditor` before the tab builders run.
     */
    private int cx, columnW, cy;
    /**
     * JSON of the freshly loaded draft; `dirty` compares the current draft's JSON against it.
     */
    private String query = "", status = "", baseline = "";
    private long sentAt;
    /**
     * Array index equals the `tab` value, matching the switch in `buildEditor`.
     */
    private static final String[] TABS = {"Identité", "IV / EV", "Combat", "Détails", "Avancé"};
    /**
     * Order matches the indexes of `draft.ivs` and `draft.evs`.
     */
    private static final String[] STATS = {"PV", "Attaque", "Défense", "Atq. Spé.", "Déf. Spé.", "Vitesse"};
    private record Label(String text, int x, int y, int color) {}
    /**
     * `minecraft` is still null during construction, so `receive` only stores state here; widgets
     * are built later by `init`.
     */
    EditorScreen(EditorData.Response response) {
        super(Component.literal("Poké Wand — Éditeur"));
        token = response.token();
        receive(response);
    }
    /**
     * Handles three cases. An error only replaces `status` and keeps the current mode and draft. A
     * detail enters the editor. Anything else is a roster page. `busy` is cleared in every case.
     */
    public void receive(EditorData.Response response) {
        busy = false;
        if (response.kind().equals("error")) status = response.message();
        else if (response.detail() != null) {
            detail = response.detail();
            // A JSON round trip gives an independent copy, so edits to `draft` cannot reach
            // `detail.values()`, and `baseline` reflects the copy exactly.
            draft = EditorNetwork.GSON.fromJson(EditorNetwork.GSON.toJson(detail.values()), EditorData.Values.class);
            baseline = EditorNetwork.GSON.toJson(draft);
            // Old field texts and errors belong to the previous Pokémon and are dropped so the
            // fields show the new values.
            raw.clear(); invalid.clear(); edit = true; status = response.message();
        } else {
            // `pc` and `page` are taken from the answer rather than from the request that was
            // sent.
            roster = response; pc = response.pc(); page = response.page();
            pages = response.pages(); edit = false; status = response.message();
        }
        if (minecraft != null) rebuild();
    }
    /**
     * Panel is at most 620×310 with an 8-pixel margin and is centred. For example, a screen 400
     * wide gives w = 384 and x = 8.
     */
    @Override protected void init() { w = Math.min(620, width - 16); h = Math.min(310, height - 16); x = (width - w) / 2; y = (height - h) / 2; rebuild(); }
    /**
     * Called after every state change; the whole layout is recreated from fields, so widgets hold
     * no state of their own.
     */
    private void rebuild() { EditorHelp.reset(this); clearWidgets(); labels.clear();
        // Below 350×218 the layout would overlap, so only a hint and a Close button are built.
        // `render` checks the same bounds.
        if (w < 350 || h < 218) {
            labels.add(new Label("Réduisez l'échelle de l'interface dans les options vidéo.", x + 8, y + 55, 0xFFD47D));
            button(x + 10, y + h - 30, w - 20, "Fermer", false, this::onClose); return;
        }
        if (edit) buildEditor(); else buildRoster();
        // Runs after building so every new widget, Close included, is disabled until the request
        // is answered or times out.
        if (busy) children().forEach(child -> { if (child instanceof AbstractWidget widget) widget.active = false; });
    }
    private void buildRoster() {
        button(x + 12, y + 33, 74, "Équipe", !pc, () -> list(false, 0));
        button(x + 91, y + 33, 74, "PC", pc, () -> list(true, 0));
        EditBox search = new EditBox(font, x + 172, y + 33, w - 258, 18, Component.literal("Rechercher mes Pokémon"));
        search.setMaxLength(64); search.setValue(query); search.setHint(Component.literal("Surnom / espèce en anglais…"));
        // Typing only updates `query`; a search is sent by the Chercher button or Enter.
        search.setResponder(value -> query = value); EditorHelp.attach(search, "Rechercher mes Pokémon"); addRenderableWidget(search);
        button(x + w - 80, y + 33, 68, "Chercher", false, () -> list(pc, 0));
        // Four rows at most 43 pixels high in two columns. For example, h = 310 gives (310 − 104)
        // / 4 = 51, capped to 43, and w = 620 gives cardW = 295. `render` repeats this math to
        // place icons, so both must change together.
        int rowH = Math.min(43, (h - 104) / 4), cardW = (w - 30) / 2;
        if (roster != null) for (int i = 0; i < roster.entries().size(); i++) {
            EditorData.Entry entry = roster.entries().get(i);
            int cardX = x + 12 + i % 2 * (cardW + 6), cardY = y + 62 + i / 2 * rowH;
            String display = entry.name().isEmpty() ? localizedSpecies(entry.species()) : entry.name();
            // The leading spaces leave room for the species icon that `render` draws over the
            // card. Shiny entries get a trailing "*".
            WandButton pick = addRenderableWidget(new WandButton(cardX, cardY, cardW, rowH - 4, "    " + display + " · N." + entry.level() + (entry.shiny() ? " *" : ""), false, () -> send("select", entry.uuid(), null, null)));
            pick.setTooltip(Tooltip.create(Component.literal(entry.location() + " — " + entry.form())));
        }
        if (roster == null || roster.entries().isEmpty()) {
            labels.add(new Label("Aucun Pokémon éligible dans cette sélection.", x + 18, y + 85, 0xD5DFEE));
            labels.add(new Label("Vous devez en être le propriétaire et le Dresseur d'origine.", x + 18, y + 101, 0x91A4C1));
        }
        // Page arrows are disabled at the bounds. The requested page only becomes `page` once the
        // server answers.
        button(x + 12, y + h - 30, 28, "<", false, () -> list(pc, page - 1)).active = page > 0;
        button(x + 44, y + h - 30, 28, ">", false, () -> list(pc, page + 1)).active = page + 1 < pages;
        labels.add(new Label((page + 1) + " / " + pages, x + 84, y + h - 24, 0xA8BBD8));
        button(x + w - 88, y + h - 30, 76, "Fermer", false, this::onClose);
    }
    private void buildEditor() {
        int tabW = (w - 24) / TABS.length;
        // Switching tabs keeps `draft` and `raw`, so unsaved edits on other tabs survive.
        for (int i = 0; i < TABS.length; i++) { int index = i; button(x + 12 + i * tabW, y + 33, tabW - 4, TABS[i], tab == i, () -> { tab = index; rebuild(); }); }
        // Columns are `columnW` wide with a 12-pixel gap; rows are 31 pixels apart starting at
        // `cy`.
        cx = x + 12; cy = y + 59; columnW = (w - 36) / 2;
        switch (tab) { case 0 -> identity(); case 1 -> stats(); case 2 -> combat(); case 3 -> details(); case 4 -> advanced(); default -> {} }
        // Back and Reload go through `discardThen`, which asks for confirmation only when there
        // are unsaved changes.
        button(x + 12, y + h - 30, 70, "Retour", false, () -> discardThen(() -> list(pc, page)));
        // Reload selects the same uuid again; the answer passes through `receive`, which resets
        // `draft`, `raw` and `invalid`.
        button(x + 88, y + h - 30, 78, "Recharger", false, () -> discardThen(() -> send("select", detail.uuid(), null, null)));
        button(x + w - 112, y + h - 30, 100, "Enregistrer", true, this::save);
    }
    private void identity() {
        // A new species resets the form to its standard form. The gender is kept if the species
        // allows it, otherwise replaced by the first allowed one. `Gender.valueOf` requires
        // `draft.gender` to be an enum name.
        choice(0, 0, "Espèce", localizedSpecies(draft.species), () -> pick("Choisir une espèce", speciesOptions(), id -> { draft.species = id; Species s = species(); draft.form = s.getStandardForm().getName(); if (!s.getPossibleGenders().contains(Gender.valueOf(draft.gender))) draft.gender = s.getPossibleGenders().iterator().next().name(); }));
        // Same gender check as for species, but against the chosen form's allowed genders.
        choice(1, 0, "Forme / variation régionale", formName(draft.form), () -> pick("Choisir une forme", FormEditor.forms(species()).stream().map(f -> new ChoiceScreen.Option(f.getName(), formName(f.getName()))).toList(), id -> { draft.form = id; Set<Gender> genders = FormEditor.find(species(), id).getPossibleGenders(); if (!genders.contains(Gender.valueOf(draft.gender))) draft.gender = genders.iterator().next().name(); }));
        text(0, 1, "Surnom (vide = nom de l'espèce)", "nickname", draft.nickname, 32, s -> draft.nickname = s);
        // Options come from the current form, so only its allowed genders can be picked.
        choice(1, 1, "Sexe", genderName(draft.gender), () -> pick("Sexe", FormEditor.find(species(), draft.form).getPossibleGenders().stream().map(g -> new ChoiceScreen.Option(g.name(), genderName(g.name()))).toList(), id -> draft.gender = id));
        // The limit in the label is informational; the range is only enforced by
        // `EditorRules.validate` in `save`.
        number(0, 2, "Niveau · 1–" + detail.maxLevel(), "level", draft.level, n -> draft.level = n);
        toggle(1, 2, "Chromatique", draft.shiny, b -> draft.shiny = b);
        choice(0, 3, "Nature", natureName(draft.nature), () -> pick("Nature", natureOptions(false), id -> draft.nature = id));
        // An empty `mintedNature` means no mint; `natureOptions(true)` offers the empty id to
        // clear it.
        choice(1, 3, "Nature de menthe", draft.mintedNature.isEmpty() ? "Aucune" : natureName(draft.mintedNature), () -> pick("Nature de menthe", natureOptions(true), id -> draft.mintedNature = id));
    }
    private void stats() {
        int half = (w - 36) / 2;
        for (int i = 0; i < 6; i++) {
            // Stats 0–2 fill the left column and 3–5 the right one; row spacing is 32. For
            // example, i = 4 gives column 1 and row 1.
            int index = i, sx = cx + i / 3 * (half + 12), sy = cy + i % 3 * 32;
            labels.add(new Label(STATS[i], sx, sy + 5, 0xC5D7EF)); EditorHelp.label(this, STATS[i], sx, sy + 5, 68, 9);
            // Each row holds an IV field then an EV field in the space after the 72-pixel label,
            // each at least 32 wide.
            int fieldW = Math.max(32, (half - 82) / 2);
            smallNumber(sx + 72, sy + 1, fieldW, "iv" + i, draft.ivs[i], n -> draft.ivs[index] = n);
            smallNumber(sx + 77 + fieldW, sy + 1, fieldW, "ev" + i, draft.evs[i], n -> draft.evs[index] = n);
        }
        // The cached texts for iv/ev keys must be removed, otherwise `field` would show the old
        // typed values instead of the filled ones.
        button(cx, cy + 107, 86, "IV parfaits", false, () -> { Arrays.fill(draft.ivs, 31); resetStatsRaw(); rebuild(); });
        button(cx + 92, cy + 107, 86, "EV à zéro", false, () -> { Arrays.fill(draft.evs, 0); resetStatsRaw(); rebuild(); });
    }
    private void combat() {
        // Four move slots, each paired with a PP Plus field keyed "pp0"–"pp3". The empty id ""
        // stands for an empty slot, shown by `moveName` as "— Vide —".
        for (int i = 0; i < 4; i++) { int index = i; choice(0, i, "Capacité " + (i + 1), moveName(draft.moves[index]), () -> { List<ChoiceScreen.Option> options = new ArrayList<>(); options.add(new ChoiceScreen.Option("", "— Vide —")); Moves.all().forEach(m -> options.add(new ChoiceScreen.Option(m.getName(), m.getDisplayName().getString()))); pick("Choisir une capacité", options, id -> draft.moves[index] = id); }); number(1, i, "PP Plus · 0–3", "pp" + index, draft.ppUps[index], n -> draft.ppUps[index] = n); }
    }
    private void details() {
        // All abilities are offered, not only this form's. Names the current form has naturally
        // are prefixed with "* ".
        choice(0, 0, "Talent (y compris cachés)", abilityName(draft.ability), () -> { Set<String> natural = new HashSet<>(); FormEditor.find(species(), draft.form).getAbilities().forEach(a -> natural.add(a.getTemplate().getName())); pick("Talents · * = naturel pour cette forme", Abilities.all().stream().map(a -> new ChoiceScreen.Option(a.getName(), (natural.contains(a.getName()) ? "* " : "") + Component.translatable(a.getDisplayName()).getString())).toList(), id -> draft.ability = id); });
        choice(1, 0, "Poké Ball", prettyId(draft.ball), () -> pick("Poké Ball", PokeBalls.all().stream().map(b -> new ChoiceScreen.Option(b.getName().toString(), prettyId(b.getName().toString()))).toList(), id -> draft.ball = id));
        number(0, 1, "Amitié · 0–" + detail.maxFriendship(), "friendship", draft.friendship, n -> draft.friendship = n);
        // Accepts a comma as decimal mark; a `NumberFormatException` from parsing makes `field`
        // mark the box red.
        text(1, 1, "Taille · 0,1–4", "scale", Float.toString(draft.scale), 12, s -> draft.scale = Float.parseFloat(s.replace(',', '.')));
        toggle(0, 2, "Baron (alpha)", draft.alpha, b -> draft.alpha = b);
        toggle(1, 2, "Échangeable", draft.tradeable, b -> draft.tradeable = b);
        number(0, 3, "Satiété · 0–" + detail.maxFullness(), "fullness", draft.fullness, n -> draft.fullness = n);
        Item currentItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(draft.heldItem));
        // The current name comes from a registry lookup of `draft.heldItem`; the list comes from
        // `EditorChoices.heldItems`.
        choice(1, 3, "Objet tenu", EditorChoices.itemName(currentItem), () -> pick("Choisir un objet tenu", EditorChoices.heldItems(BuiltInRegistries.ITEM.stream()).map(item -> new ChoiceScreen.Option(BuiltInRegistries.ITEM.getKey(item).toString(), EditorChoices.itemName(item))).toList(), id -> draft.heldItem = id));
    }
    private void advanced() {
        List<ChoiceScreen.Option> types = new ArrayList<>();
        // Only tera types legal as static are offered; the list is built again on each rebuild of
        // this tab.
        TeraTypes.INSTANCE.forEach(t -> { if (t.getLegalAsStatic()) types.add(new ChoiceScreen.Option(t.getId().toString(), t.getDisplayName().getString())); });
        choice(0, 0, "Type Téracristal", prettyId(draft.teraType), () -> pick("Type Téracristal", types, id -> draft.teraType = id));
        number(1, 0, "Niveau Dynamax · 0–" + detail.maxDynamax(), "dynamax", draft.dynamax, n -> draft.dynamax = n);
        toggle(0, 1, "Facteur Gigamax", draft.gigantamax, b -> draft.gigantamax = b);
        labels.add(new Label("Ces valeurs nécessitent une mécanique compatible pour agir.", cx, cy + 70, 0xA7B7D0));
        labels.add(new Label("Les IV affichés sont les IV de base.", cx, cy + 87, 0xA7B7D0));
        labels.add(new Label("Modifier un IV retire son entraînement ultime.", cx, cy + 101, 0xA7B7D0));
    }
    /**
     * The label sits at fieldY, and the button 10 pixels below it. The label text is cut to the
     * column width.
     */
    private void choice(int column, int row, String label, String value, Runnable action) { int fieldX = cx + column * (columnW + 12), fieldY = cy + row * 31; labels.add(new Label(font.plainSubstrByWidth(label, columnW), fieldX, fieldY, 0x96AAC9)); EditorHelp.attach(button(fieldX, fieldY + 10, columnW, value + "  >", false, action), label); EditorHelp.label(this, label, fieldX, fieldY, columnW, 9); }
    /**
     * Flips the value captured at build time; the rebuild then shows the new Oui/Non text.
     */
    private void toggle(int column, int row, String label, boolean value, Consumer<Boolean> setter) { choice(column, row, label, value ? "Oui" : "Non", () -> { setter.accept(!value); rebuild(); }); }
    private void text(int column, int row, String label, String key, String value, int max, Consumer<String> setter) { int fieldX = cx + column * (columnW + 12), fieldY = cy + row * 31; labels.add(new Label(font.plainSubstrByWidth(label, columnW), fieldX, fieldY, 0x96AAC9)); field(fieldX, fieldY + 10, columnW, key, value, max, setter); EditorHelp.label(this, label, fieldX, fieldY, columnW, 9); }
    /**
     * A 7-character limit still allows an `int` overflow. `Integer.parseInt` then throws and the
     * field turns red.
     */
    private void number(int column, int row, String label, String key, int value, IntConsumer setter) { text(column, row, label, key, Integer.toString(value), 7, s -> setter.accept(Integer.parseInt(s))); }
    private void smallNumber(int fieldX, int fieldY, int fieldW, String key, int value, IntConsumer setter) { field(fieldX, fieldY, fieldW, key, Integer.toString(value), 3, s -> setter.accept(Integer.parseInt(s))); }
    /**
     * `computeIfAbsent` keeps text typed before a rebuild. On each edit the text is stored, then
     * the setter runs. If it throws, the key is marked invalid and the draft keeps its previous
     * value.
     */
    private void field(int fieldX, int fieldY, int fieldW, String key, String value, int max, Consumer<String> setter) { EditBox box = new EditBox(font, fieldX, fieldY, fieldW, 18, Component.literal(key)); box.setMaxLength(max); box.setValue(raw.computeIfAbsent(key, ignored -> value)); box.setTextColor(invalid.contains(key) ? 0xFF9297 : 0xE4EEFF); box.setResponder(s -> { raw.put(key, s); try { setter.accept(s); invalid.remove(key); box.setTextColor(0xE4EEFF); } catch (RuntimeException error) { invalid.add(key); box.setTextColor(0xFF9297); } }); EditorHelp.attach(box, key); addRenderableWidget(box); }
    private WandButton button(int sx, int sy, int width, String label, boolean accent, Runnable action) { WandButton button = addRenderableWidget(new WandButton(sx, sy, width, 18, label, accent, action)); EditorHelp.attach(button, label); return button; }
    /**
     * `ChoiceScreen` receives this screen as parent; the selection callback writes straight into
     * `draft`.
     */
    private void pick(String title, List<ChoiceScreen.Option> options, Consumer<String> selection) { minecraft.setScreen(new ChoiceScreen(this, title, options, selection)); }
    private Species species() { return PokemonSpecies.getByIdentifier(ResourceLocation.parse(draft.species)); }
    private List<ChoiceScreen.Option> speciesOptions() { return EditorChoices.species().stream().map(s -> new ChoiceScreen.Option(s.getResourceIdentifier().toString(), s.getTranslatedName().getString())).toList(); }
    private List<ChoiceScreen.Option> natureOptions(boolean withEmpty) { List<ChoiceScreen.Option> options = new ArrayList<>(); if (withEmpty) options.add(new ChoiceScreen.Option("", "— Aucune menthe —")); Natures.all().forEach(n -> options.add(new ChoiceScreen.Option(n.getName().toString(), natureName(n.getName().toString())))); return options; }
    /**
     * Only IV and EV keys are cleared, so other fields keep their typed text and error marks.
     */
    private void resetStatsRaw() { raw.keySet().removeIf(k -> k.startsWith("iv") || k.startsWith("ev")); invalid.removeIf(k -> k.startsWith("iv") || k.startsWith("ev")); }
    /**
     * `pc` and `page` change only when the roster answers, so an error or a timeout keeps them in
     * step with the entries shown.
     */
    private void list(boolean computerBox, int requestedPage) { busy = true; sentAt = System.currentTimeMillis(); status = "Chargement…"; EditorNetwork.request(new EditorData.Request("list", token, "", "", computerBox, requestedPage, query, null)); rebuild(); }
    /**
     * Also sends the current `pc`, `page` and `query` alongside the uuid. Only "apply" shows the
     * saving message.
     */
    private void send(String action, String uuid, String revision, EditorData.Values values) { busy = true; sentAt = System.currentTimeMillis(); status = action.equals("apply") ? "Enregistrement…" : "Chargement…"; EditorNetwork.request(new EditorData.Request(action, token, uuid, revision, pc, page, query, values)); rebuild(); }
    /**
     * Red fields are rejected first, then the draft is checked against the limits from `detail`. A
     * rejected check's `IllegalArgumentException` message becomes the status and nothing is sent.
     */
    private void save() { try { EditorRules.require(invalid.isEmpty(), "Corrigez les champs numériques en rouge."); EditorRules.validate(draft, detail.maxLevel(), detail.maxFriendship(), detail.maxFullness(), detail.maxDynamax()); send("apply", detail.uuid(), detail.revision(), draft); } catch (IllegalArgumentException error) { status = error.getMessage(); } }
    /**
     * An invalid field counts as a change even when the parsed draft equals the baseline, because
     * the typed text differs.
     */
    private boolean dirty() { return edit && (!invalid.isEmpty() || !baseline.equals(EditorNetwork.GSON.toJson(draft))); }
    /**
     * Either answer returns to this screen first; the action runs only on "Abandonner".
     */
    private void discardThen(Runnable action) { if (!dirty()) { action.run(); return; } minecraft.setScreen(new ConfirmScreen(yes -> { minecraft.setScreen(this); if (yes) action.run(); }, Component.literal("Abandonner les modifications ?"), Component.literal("Les changements non enregistrés seront perdus."), Component.literal("Abandonner"), Component.literal("Continuer"))); }
    /**
     * Ignored while a request is pending, which also blocks Escape. On close the server is told,
     * and `ClientBootstrap.active` is cleared before leaving.
     */
    @Override public void onClose() { if (busy) return; discardThen(() -> { EditorNetwork.request(new EditorData.Request("close", token, "", "", false, 0, "", null)); ClientBootstrap.active = null; minecraft.setScreen(null); }); }
    // Enter (257) runs the roster search
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) { if (keyCode == 257 && !edit && !busy) { list(pc, 0); return true; } return super.keyPressed(keyCode, scanCode, modifiers); }
    /**
     * After ten seconds without an answer the widgets are re-enabled. A late response still goes
     * through `receive`.
     */
    @Override public void tick() { if (busy && System.currentTimeMillis() - sentAt > 10_000L) { busy = false; status = "Pas de réponse. Rechargez le Pokémon avant de réessayer."; rebuild(); } }
    @Override public boolean isPauseScreen() { return false; }
    /**
     * Draws the backdrop, panel, header, labels and status first. Widgets come next, then roster
     * icons, and the hover help last so it stays on top.
     */
    @Override public void render(GuiGraphics g, int mx, int my, float dt) {
        g.fillGradient(0, 0, width, height, 0xE8101828, 0xED090F1A);
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF3A4C68);
        g.fill(x, y, x + w, y + h, 0xFF121D30); g.fill(x, y, x + w, y + 2, 0xFF62DACB);
        ball(g, x + 17, y + 16);
        g.drawString(font, "POKÉ WAND", x + 32, y + 10, 0xF3F7FF, false);
        String heading = edit ? localizedSpecies(draft.species) + " · " + formName(draft.form) : "Mes Pokémon";
        // The heading starts at x + 132 and is cut to the remaining width, at least 1.
        g.drawString(font, font.plainSubstrByWidth(heading, Math.max(1, w - 153)), x + 132, y + 10, 0x78DFD1, false);
        g.drawString(font, "CRÉATIF · AIDE AU SURVOL", x + 32, y + 21, 0x7286A7, false);
        g.fill(x + 10, y + h - 38, x + w - 10, y + h - 37, 0xFF2A3A54);
        // Each label is cut at 8 pixels before the panel's right edge.
        for (Label label : labels) g.drawString(font, font.plainSubstrByWidth(label.text(), x + w - label.x() - 8), label.x(), label.y(), label.color(), false);
        // Uses the same minimum-size check as `rebuild`, since the stats tab is not laid out below
        // it. A total over 510 turns the line red.
        if (edit && tab == 1 && w >= 350 && h >= 218) { int evTotal = Arrays.stream(draft.evs).sum(); g.drawString(font, "IV : 0–31 | EV : 0–252 | Total : " + evTotal + " / 510", cx, cy + 96, evTotal <= 510 ? 0x70DECA : 0xFF9297, false); }
        // Only the exact success message is shown in green; every other status uses the warning
        // colour.
        if (!status.isEmpty()) g.drawString(font, font.plainSubstrByWidth(status, w - 24), x + 12, y + h - 10, status.equals("Modifications enregistrées.") ? 0x70DECA : 0xFFD47D, false);
        super.render(g, mx, my, dt);
        // Drawn after the widgets so the icons sit on top of the cards, inside the space left by
        // the four leading spaces. Species that cannot be resolved are skipped.
        if (!edit && roster != null && w >= 350 && h >= 218) { int rowH = Math.min(43, (h - 104) / 4), cardW = (w - 30) / 2; for (int i = 0; i < roster.entries().size(); i++) { Species species = PokemonSpecies.getByIdentifier(ResourceLocation.parse(roster.entries().get(i).species())); if (species != null) g.renderItem(PokemonItem.from(species, roster.entries().get(i).aspects().toArray(String[]::new)), x + 15 + i % 2 * (cardW + 6), y + 62 + i / 2 * rowH + (rowH - 20) / 2); } }
        EditorHelp.render(this, g, font, mx, my);
    }
    // `render()` draws its own backdrop first; the default pass would blur it and the panel over.
    @Override public void renderBackground(GuiGraphics g, int mx, int my, float dt) {}
    /**
     * Draws a small ball from filled rectangles centred on (x, y).
     */
    private static void ball(GuiGraphics g, int x, int y) { g.fill(x - 6, y - 5, x + 6, y, 0xFFFF6276); g.fill(x - 6, y + 1, x + 6, y + 6, 0xFFE7EFFB); g.fill(x - 7, y, x + 7, y + 2, 0xFF080F1B); g.fill(x - 2, y - 1, x + 3, y + 4, 0xFF080F1B); g.fill(x - 1, y, x + 2, y + 3, 0xFFE7EFFB); }
    /**
     * Falls back to the raw id when the species is not found.
     */
    private String localizedSpecies(String id) { Species species = PokemonSpecies.getByIdentifier(ResourceLocation.parse(id)); return EditorChoices.simpleName(species == null ? id : species.getTranslatedName().getString()); }
    /**
     * Drops any namespace before building the translation key. For example, "cobblemon:bold"
     * becomes "cobblemon.nature.bold".
     */
    private static String natureName(String id) { return Component.translatable("cobblemon.nature." + id.substring(id.indexOf(':') + 1)).getString(); }
    private static String abilityName(String id) { return Component.translatable("cobblemon.ability." + id).getString(); }
    private static String moveName(String id) { MoveTemplate move = Moves.getByName(id); return move == null ? "— Vide —" : move.getDisplayName().getString(); }
    /**
     * Any id other than MALE or FEMALE is shown as genderless.
     */
    private static String genderName(String id) { return switch (id) { case "MALE" -> "Mâle"; case "FEMALE" -> "Femelle"; default -> "Asexué"; }; }
    /**
     * Known region names are matched in any case; other ids are passed through unchanged.
     */
    private static String formName(String id) { return EditorChoices.simpleName(switch (id.toLowerCase(Locale.ROOT)) { case "normal", "standard" -> "Normale"; case "alola" -> "Alola"; case "galar" -> "Galar"; case "hisui" -> "Hisui"; case "paldea" -> "Paldea"; default -> id; }); }
    /**
     * Drops the namespace, replaces underscores and capitalises the first letter. For example,
     * "cobblemon:great_ball" gives "Great ball", and an empty remainder gives "—".
     */
    private static String prettyId(String id) { String value = id.substring(id.indexOf(':') + 1).replace('_', ' '); return value.isEmpty() ? "—" : Character.toUpperCase(value.charAt(0)) + value.substring(1); }
}
