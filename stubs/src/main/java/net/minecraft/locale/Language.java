// Stand-in for the host (Minecraft): the loaded language, filled from the mods' lang files.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    private Language() {}

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return translations.getOrDefault(key, key); }

    /** Loads assets/namespace/lang/en_us.json from the class path, as the game does from each mod's jar. */
    public void load(String namespace) {
        // Only en_us is read here, whereas the game loads en_us and then the selected language
        // over it.
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) throw new IllegalStateException("No lang file for " + namespace);
            translations.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A translation from a lang file outside this checkout, such as Cobblemon's own. */
    public void put(String key, String value) { translations.put(key, value); }
}
