/*
 * Holds pure checks for who may edit and whether submitted values fit their bounds. Every failure
 * throws `IllegalArgumentException` with a French player-facing message, which
 * `EditorService.receive` catches and returns as an "error" response. `validate` checks fields in
 * a fixed order and stops at the first failure.
 */
package fr.zalvarex.editor;

import java.util.HashSet;

public final class EditorRules {
    private EditorRules() {}

    /**
     * Editing requires creative mode, a held wand, ownership and being the original trainer; any
     * single false denies it.
     */
    public static boolean allowed(boolean creative, boolean wand, boolean owner, boolean originalTrainer) { return creative && wand && owner && originalTrainer; }

    public static void validate(EditorData.Values values, int maxLevel, int maxFriendship, int maxFullness, int maxDynamaxLevel) {
        require(values != null, "Aucune modification reçue.");
        bounded(values.species, 160); bounded(values.form, 120); bounded(values.nickname, 32); bounded(values.nature, 160);
        bounded(values.mintedNature, 160); bounded(values.ability, 160); bounded(values.gender, 20); bounded(values.ball, 160);
        bounded(values.teraType, 160); bounded(values.heldItem, 160);
        // Rejects control characters and the section sign '§' anywhere in the nickname.
        require(values.nickname.codePoints().noneMatch(c -> Character.isISOControl(c) || c == '§'), "Surnom invalide.");
        range(values.level, 1, maxLevel, "Niveau"); range(values.friendship, 0, maxFriendship, "Amitié"); range(values.fullness, 0, maxFullness, "Satiété");
        range(values.dynamax, 0, maxDynamaxLevel, "Dynamax");
        require(Float.isFinite(values.scale) && values.scale >= 0.10F && values.scale <= 4.00F, "La taille doit être comprise entre 0,1 et 4.");
        require(values.ivs != null && values.ivs.length == 6 && values.evs != null && values.evs.length == 6, "Six IV et six EV sont nécessaires.");
        int total = 0;
        // Each slot is range-checked before being summed. For example, EVs 252, 252, 6, 0, 0, 0
        // give 510 and pass, while 252, 252, 7 gives 511 and fails below.
        for (int i = 0; i < 6; i++) { range(values.ivs[i], 0, 31, "IV"); range(values.evs[i], 0, 252, "EV"); total += values.evs[i]; }
        require(total <= 510, "Le total des EV ne peut pas dépasser 510.");
        require(values.moves != null && values.moves.length == 4 && values.ppUps != null && values.ppUps.length == 4, "Quatre emplacements de capacités sont nécessaires.");
        // `gap` records that a blank slot has been seen, so moves must be packed to the front. For
        // example, ["a", "", "b", ""] fails at slot 2, and ["a", "a", "", ""] fails because
        // `HashSet.add` returns false for the repeat.
        HashSet<String> unique = new HashSet<>(); boolean gap = false;
        for (int i = 0; i < 4; i++) {
            bounded(values.moves[i], 160); range(values.ppUps[i], 0, 3, "PP Plus");
            // `bounded` has just rejected null, so `isBlank` cannot hit a null slot here.
            if (values.moves[i].isBlank()) { gap = true; }
            else { require(!gap, "Placez les capacités dans les premiers emplacements, sans trou."); require(unique.add(values.moves[i]), "Une capacité ne peut pas figurer deux fois."); }
        }
        // An all-blank move list leaves `unique` empty and is refused.
        require(!unique.isEmpty(), "Conservez au moins une capacité.");
    }

    public static void require(boolean value, String message) { if (!value) throw new IllegalArgumentException(message); }
    /**
     * Lengths are measured with `String.length`, that is, in UTF-16 units.
     */
    private static void bounded(String value, int maximum) { require(value != null && value.length() <= maximum, "Un champ est absent ou trop long."); }
    private static void range(int value, int minimum, int maximum, String name) { require(value >= minimum && value <= maximum, name + " : " + minimum + " à " + maximum + "."); }
}
