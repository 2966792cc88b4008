/*
 * Shows a modal picker whose options are sorted by folded label, narrowed by a search box and
 * listed a page at a time; clicking an entry hands its id to the callback and returns to the
 * parent screen. init derives the panel size and the number of rows from the window, then calls
 * rebuild, which recreates every widget from the current query and page. Typing and the page
 * buttons change that state and call rebuild again. Hover-help regions are cleared and registered
 * again by each rebuild and drawn at the end of render.
 */
package fr.zalvarex.editor.client;

import java.text.Normalizer;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class ChoiceScreen extends Screen {
    private final EditorScreen parent;
    private final List<Option> options;
    private final Consumer<String> selected;
    private String query = "";
    private int page;
    private int x, y, w, h, rows;
    private List<Option> filtered = List.of();

    record Option(String id, String label) {}

    ChoiceScreen(EditorScreen parent, String title, List<Option> options, Consumer<String> selected) {
        super(Component.literal(title));
        this.parent = parent;
        this.selected = selected;
        // Sorting once by the folded label puts "Évoli" next to "evoli" instead of after every
        // unaccented name.
        this.options = options.stream().sorted(Comparator.comparing(o -> fold(o.label()))).toList();
    }

    @Override
    protected void init() {
        // The panel is capped at 480×340 but keeps at least 10 px of margin on each side in small
        // windows.
        w = Math.min(480, width - 20);
        h = Math.min(340, height - 20);
        x = (width - w) / 2;
        y = (height - h) / 2;
        // 95 px are kept for the title, search box and footer, and each row takes 30 px: with h =
        // 340, (340 − 95) / 30 = 8 rows; tiny windows still get 2.
        rows = Math.max(2, (h - 95) / 30);
        rebuild();
    }

    private void rebuild() {
        // Help regions are dropped first so that repeated rebuilds do not stack duplicate hover
        // areas.
        EditorHelp.reset(this);
        clearWidgets();
        // Matching the label plus the id lets a search find entries by their technical id; an
        // empty query keeps everything, because every string contains "".
        filtered = options.stream()
                .filter(option -> fold(option.label() + " " + option.id()).contains(fold(query)))
                .toList();
        // Ceiling division: 17 results with 8 rows give 3 pages; no results still count as 1 page.
        int pages = Math.max(1, (filtered.size() + rows - 1) / rows);
        // Clamps the page when a narrower filter leaves fewer pages than before.
        page = Math.min(page, pages - 1);

        EditBox search = new EditBox(font, x + 12, y + 32, w - 24, 18, Component.literal("Rechercher"));
        search.setMaxLength(64);
        search.setValue(query);
        search.setHint(Component.literal("Rechercher un nom\u2026"));
        search.setResponder(value -> {
            // The caret is read before rebuild, because rebuild replaces this box with a new one.
            int cursor = search.getCursorPosition();
            query = value;
            page = 0;
            rebuild();
            // Rebuilding recreates the search box, so restore the caret position.
            if (getFocused() instanceof EditBox box) {
                box.setCursorPosition(cursor);
            }
        });
        EditorHelp.attach(search, "Rechercher");
        addRenderableWidget(search);
        setInitialFocus(search);

        // Stops at the row count or at the end of the results, so the last page can be partly
        // filled.
        for (int row = 0; row < rows && page * rows + row < filtered.size(); row++) {
            Option option = filtered.get(page * rows + row);
            // Rows are 27 px tall on a 30 px pitch, leaving a 3 px gap; a click reports the id and
            // then returns to the parent.
            WandButton button = addRenderableWidget(new WandButton(x + 12, y + 57 + row * 30, w - 24, 27,
                    EditorChoices.displayChoice(option.label(), option.id().isEmpty() ? "" : "  ·  " + option.id()),
                    false, () -> { selected.accept(option.id()); minecraft.setScreen(parent); }));
            EditorHelp.option(button, title.getString(), option.label(), option.id());
        }
        WandButton prev = addRenderableWidget(new WandButton(x + 12, y + h - 28, 32, 18, "<", false,
                () -> { page--; rebuild(); }));
        EditorHelp.attach(prev, "<");
        prev.active = page > 0;
        WandButton next = addRenderableWidget(new WandButton(x + 48, y + h - 28, 32, 18, ">", false,
                () -> { page++; rebuild(); }));
        EditorHelp.attach(next, ">");
        next.active = page + 1 < pages;
        EditorHelp.attach(addRenderableWidget(new WandButton(x + w - 112, y + h - 28, 100, 18, "Retour", false, this::onClose)), "Retour");
        EditorHelp.label(this, title.getString(), x + 12, y + 10, w - 24, 16);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float dt) {
        g.fillGradient(0, 0, width, height, 0xF2101727, 0xF20A101C);
        g.fill(x, y, x + w, y + h, 0xFF121C2E);
        g.fill(x, y, x + w, y + 2, 0xFF61DACB);
        g.drawString(font, title, x + 12, y + 13, 0xE8F3FF, false);
        int pages = Math.max(1, (filtered.size() + rows - 1) / rows);
        g.drawString(font, (page + 1) + " / " + pages, x + 94, y + h - 22, 0xA7B8D5, false);
        if (filtered.isEmpty()) {
            g.drawCenteredString(font, "Aucun résultat", width / 2, y + 80, 0xA7B8D5);
        }
        // Widgets are drawn over the custom backdrop, and the help tooltip is drawn after them so
        // that it stays on top.
        super.render(g, mx, my, dt);
        EditorHelp.render(this, g, font, mx, my);
    }

    /** render() draws its own backdrop first; the default pass would blur it and the panel over. */
    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float dt) {}

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, the regex removes the
     * marks, and ROOT lowercasing avoids locale-specific case rules: "Évoli" becomes "evoli".
     */
    private static String fold(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "")
                .toLowerCase(Locale.ROOT);
    }
}
