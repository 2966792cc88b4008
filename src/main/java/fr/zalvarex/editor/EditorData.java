/*
 * Defines the plain data shapes that travel as JSON between the editor client and the server.
 * `Request` goes from client to server. `Response` comes back carrying either a page of `Entry`
 * rows or one `Detail`. `Values` holds every editable field and is checked by
 * `EditorRules.validate`.
 */
package fr.zalvarex.editor;

import java.util.List;

public final class EditorData {
    private EditorData() {}

    /**
     * Fields are public and have initial values, and the class has an implicit no-argument
     * constructor. Gson therefore fills only the keys present in the JSON, and any absent key
     * keeps its default. The array sizes 6, 6 and 4 match the lengths that `validate` requires.
     */
    public static final class Values {
        public String species = "";
        public String form = "";
        public String nickname = "";
        public String nature = "";
        public String mintedNature = "";
        public String ability = "";
        public String gender = "";
        public String ball = "";
        public String teraType = "";
        public String heldItem = "minecraft:air";
        public int level = 1;
        public int friendship;
        public int dynamax;
        public int fullness;
        public float scale = 1.0F;
        public boolean shiny;
        public boolean alpha;
        public boolean gigantamax;
        public boolean tradeable = true;
        public int[] ivs = new int[6];
        public int[] evs = new int[6];
        public int[] ppUps = new int[4];
        public String[] moves = {"", "", "", ""};
    }

    public record Entry(String uuid, String species, String name, String form, List<String> aspects,
                        int level, boolean shiny, String location) {}

    public record Detail(String uuid, String revision, Values values, int maxLevel, int maxFriendship,
                         int maxFullness, int maxDynamax) {}

    /**
     * `action` picks the branch in `EditorService.receive` ("close", "list", "select" or "apply").
     * `token` must equal the server session token or the request is refused.
     */
    public record Request(String action, String token, String uuid, String revision, boolean pc, int page,
                          String query, Values values) {}

    /**
     * `kind` is one of "open", "list", "open_detail", "detail", "saved" or "error". List kinds
     * fill `entries` and leave `detail` null; detail kinds do the opposite.
     */
    public record Response(String kind, String token, String message, boolean pc, int page, int pages,
                           List<Entry> entries, Detail detail) {}
}
