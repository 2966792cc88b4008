/*
 * Handles the editor on the server. `open`, triggered with the wand, creates a per-player
 * `Session` with a random token and sends either the filtered list or one Pokémon's detail.
 * `receive` rate-limits each session, checks creative mode, the wand, expiry and the token, then
 * dispatches to `list`, `detail` or `save`. `save` re-checks ownership, idleness and the revision
 * both before and after building the edited Pokémon, recalls it, writes the edited one into the
 * same store slot, and restores the original if that write throws. Sessions live in `SESSIONS`
 * until `close`, `logout`, `clear` or a new `open` replaces them.
 */
package fr.zalvarex.editor;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.api.storage.StorePosition;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.OriginalTrainerType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.trade.TradeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Authoritative server-side validation and persistence with rollback. */
public final class EditorService {
    /**
     * Holds one session per player UUID; `put` in `open` replaces any earlier session and its
     * token.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    private static final int PAGE_SIZE = 8;
    /**
     * 15 minutes, or 900,000 ms, of inactivity measured from `lastSeen`.
     */
    private static final long SESSION_MS = 15 * 60 * 1000L;

    private EditorService() {}

    /**
     * `token` ties client requests to this session. `lastSeen` is refreshed by each accepted
     * request. `window` and `requests` implement a one-second request counter.
     */
    private static final class Session {
        final String token = UUID.randomUUID().toString();
        long lastSeen = System.currentTimeMillis();
        long window = lastSeen;
        int requests;
    }

    public static void logout(UUID player) { SESSIONS.remove(player); }
    public static void clear() { SESSIONS.clear(); }

    public static boolean holdingWand(ServerPlayer player) {
        return player.getMainHandItem().is(ZalvaRexMod.WAND.get()) || player.getOffhandItem().is(ZalvaRexMod.WAND.get());
    }

    /**
     * The original-trainer check needs both a player-type trainer and a stored trainer string
     * equal to this player's UUID text.
     */
    public static boolean editable(ServerPlayer player, Pokemon pokemon) {
        return EditorRules.allowed(player.isCreative(), holdingWand(player), pokemon.belongsTo(player),
                pokemon.getOriginalTrainerType() == OriginalTrainerType.PLAYER
                        && player.getUUID().toString().equals(pokemon.getOriginalTrainer()));
    }

    public static void open(ServerPlayer player, Pokemon selected) {
        // Silent return with no message when the player is not in creative or has no wand.
        if (!player.isCreative() || !holdingWand(player)) return;
        if (selected != null && !editable(player, selected)) { player.displayClientMessage(Component.translatable("zalvarex.not_owner"), true); return; }
        Session previous = SESSIONS.get(player.getUUID());
        // Debounce: a second open within 250 ms of the last session activity is ignored, so the
        // client keeps its current token.
        if (previous != null && System.currentTimeMillis() - previous.lastSeen < 250L) return;
        Session session = new Session(); SESSIONS.put(player.getUUID(), session);
        if (selected == null) list(player, session, false, 0, "", "open");
        else detail(player, session, selected, "open_detail", "");
    }

    public static void receive(ServerPlayer player, String json) {
        Session session = SESSIONS.get(player.getUUID());
        if (session == null) return;
        long now = System.currentTimeMillis();
        // Fixed one-second window. The 13th request inside one window, and every later one, is
        // dropped with no response at all.
        if (now - session.window > 1_000L) { session.window = now; session.requests = 0; }
        if (++session.requests > 12) return;
        try {
            EditorRules.require(player.isCreative() && holdingWand(player), "Gardez la baguette en main et restez en créatif.");
            // Expiry is judged against the previous `lastSeen`, before this request refreshes it.
            EditorRules.require(now - session.lastSeen <= SESSION_MS, "La session a expiré. Réutilisez la baguette.");
            EditorData.Request request = EditorNetwork.GSON.fromJson(json, EditorData.Request.class);
            EditorRules.require(request != null && session.token.equals(request.token()), "Session invalide.");
            // `lastSeen` only advances after the token has matched, so bad requests cannot keep a
            // session alive.
            session.lastSeen = now;
            switch (request.action() == null ? "" : request.action()) {
                case "close" -> SESSIONS.remove(player.getUUID());
                case "list" -> { EditorRules.require(request.query() != null && request.query().length() <= 64, "Recherche trop longue."); list(player, session, request.pc(), request.page(), request.query(), "list"); }
                case "select" -> detail(player, session, owned(player, request.uuid()), "detail", "");
                case "apply" -> save(player, session, request);
                default -> throw new IllegalArgumentException("Action inconnue.");
            }
        } catch (IllegalArgumentException exception) { error(player, session, exception.getMessage()); }
        catch (RuntimeException exception) { ZalvaRexMod.LOGGER.error("Editor request failed for {}", player.getUUID(), exception); error(player, session, "Échec de l'édition. Consultez le journal du serveur."); }
    }

    /**
     * Looks in the party first, then the PC. A null id becomes "" and fails parsing with
     * `IllegalArgumentException`.
     */
    private static Pokemon owned(ServerPlayer player, String rawUuid) {
        UUID uuid = UUID.fromString(rawUuid == null ? "" : rawUuid);
        var storage = Cobblemon.INSTANCE.getStorage();
        Pokemon pokemon = storage.getParty(player).get(uuid);
        if (pokemon == null) pokemon = storage.getPC(player).get(uuid);
        EditorRules.require(pokemon != null && editable(player, pokemon), "Ce Pokémon doit vous appartenir et vous devez être son Dresseur d'origine.");
        return pokemon;
    }

    private static void list(ServerPlayer player, Session session, boolean pc, int requestedPage, String rawQuery, String kind) {
        List<EditorData.Entry> allEntries = new ArrayList<>();
        Iterable<Pokemon> pokemon = pc ? Cobblemon.INSTANCE.getStorage().getPC(player) : Cobblemon.INSTANCE.getStorage().getParty(player);
        // `slot` counts every iterated Pokémon, including skipped ones, so "Équipe · n" shows the
        // position in iteration order. PC entries replace that label with the 1-based box and
        // slot.
        String query = rawQuery.strip().toLowerCase(Locale.ROOT); int slot = 0;
        for (Pokemon candidate : pokemon) {
            slot++; if (!editable(player, candidate)) continue;
            String nickname = candidate.getNickname() == null ? "" : candidate.getNickname().getString();
            String species = candidate.getSpecies().getResourceIdentifier().toString();
            // The query matches as a lowercase substring of nickname, space and species id, so it
            // can match across the two.
            if (!query.isEmpty() && !(nickname + " " + species).toLowerCase(Locale.ROOT).contains(query)) continue;
            StoreCoordinates<?> coordinates = candidate.getStoreCoordinates().get();
            String location = "Équipe · " + slot;
            if (coordinates != null && coordinates.getPosition() instanceof PCPosition position) location = "Boîte " + (position.getBox() + 1) + " · " + (position.getSlot() + 1);
            allEntries.add(new EditorData.Entry(candidate.getUuid().toString(), species, nickname, candidate.getForm().getName(),
                    new ArrayList<>(candidate.getAspects()), candidate.getLevel(), candidate.getShiny(), location));
        }
        // Ceiling division: 17 entries give (17 + 7) / 8 = 3 pages, and 0 entries still give 1
        // page.
        int pages = Math.max(1, (allEntries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // Out-of-range requests are clamped. For example, page 5 of 3 becomes 2 and page -1
        // becomes 0.
        int page = Math.clamp(requestedPage, 0, pages - 1);
        // Page 2 of 17 entries takes indices 16 to 17, one entry. An empty list gives 0 to 0, no
        // entries.
        List<EditorData.Entry> entries = List.copyOf(allEntries.subList(page * PAGE_SIZE, Math.min(allEntries.size(), (page + 1) * PAGE_SIZE)));
        EditorNetwork.send(player, new EditorData.Response(kind, session.token, "", pc, page, pages, entries, null));
    }

    private static void detail(ServerPlayer player, Session session, Pokemon pokemon, String kind, String message) {
        // Detail responses carry fixed paging values (not PC, page 0 of 1) and no entries.
        EditorNetwork.send(player, new EditorData.Response(kind, session.token, message, false, 0, 1, List.of(), PokemonEditor.detail(pokemon)));
    }

    private static void save(ServerPlayer player, Session session, EditorData.Request request) {
        Pokemon target = owned(player, request.uuid());
        ensureIdle(player, target);
        // The client's revision must match the current one, so edits based on stale data are
        // refused before any work is done.
        EditorRules.require(PokemonEditor.detail(target).revision().equals(request.revision()), "Le Pokémon a changé. Rechargez ses données avant de sauvegarder.");
        StoreCoordinates<?> coordinates = target.getStoreCoordinates().get();
        EditorRules.require(coordinates != null, "Le Pokémon n'est plus dans votre stockage.");
        // `target` stays in its slot until `replace`; `edited` is the object that will be stored.
        Pokemon edited = PokemonEditor.prepare(player, target, request.values());
        // After `prepare`, the slot must still hold `target`, editing must still be allowed, and
        // the revision must be unchanged.
        EditorRules.require(coordinates.get() == target && editable(player, target), "Le Pokémon a été déplacé pendant l'édition.");
        EditorRules.require(PokemonEditor.detail(target).revision().equals(request.revision()), "Le Pokémon a été modifié pendant la validation.");
        ensureIdle(player, target);
        // Recall removes any world entity. The state check then confirms the Pokémon really is
        // inactive before the swap.
        target.recall();
        EditorRules.require(target.getState() instanceof InactivePokemonState, "Le rappel du Pokémon a été refusé.");
        EditorRules.require(coordinates.get() == target && editable(player, target), "Le Pokémon a changé de propriétaire.");
        try {
            replace(coordinates, edited);
        } catch (RuntimeException persistenceFailure) {
            try {
                // Rollback restores `target` only when the slot is empty or holds `edited`, so a
                // Pokémon that some other code put there is not overwritten.
                if (coordinates.get() == null || coordinates.get() == edited) replace(coordinates, target);
            } catch (RuntimeException rollbackFailure) {
                // A rollback failure is attached to the original error, which is then rethrown to
                // `receive`.
                persistenceFailure.addSuppressed(rollbackFailure);
            }
            throw persistenceFailure;
        }
        ZalvaRexMod.LOGGER.info("Poké Wand: {} edited Pokémon {} ({}, {})", player.getGameProfile().getName(), edited.getUuid(),
                edited.getSpecies().getResourceIdentifier(), edited.getForm().getName());
        detail(player, session, edited, "saved", "Modifications enregistrées.");
    }

    /**
     * Refuses edits while the player is battling or trading, while the Pokémon is tethered to a
     * pasture, or while its entity is busy, in battle or carrying a rider.
     */
    private static void ensureIdle(ServerPlayer player, Pokemon pokemon) {
        EditorRules.require(BattleRegistry.getBattleByParticipatingPlayer(player) == null, "Terminez le combat avant de modifier un Pokémon.");
        EditorRules.require(TradeManager.INSTANCE.getActiveTrade(player.getUUID()) == null, "Terminez l'échange avant de modifier un Pokémon.");
        EditorRules.require(pokemon.getTetheringId() == null, "Retirez d'abord ce Pokémon du pâturage.");
        PokemonEntity entity = pokemon.getEntity();
        EditorRules.require(entity == null || (!entity.isBusy() && entity.getBattleId() == null && !entity.isVehicle()), "Ce Pokémon est occupé, monté ou en combat.");
    }

    /**
     * The type parameter `T` ties the position to its store so that `set` type-checks.
     */
    private static <T extends StorePosition> void replace(StoreCoordinates<T> coordinates, Pokemon pokemon) {
        coordinates.getStore().set(coordinates.getPosition(), pokemon);
    }

    private static void error(ServerPlayer player, Session session, String message) {
        // A null exception message falls back to a generic text. The session token is still
        // included in the response.
        EditorNetwork.send(player, new EditorData.Response("error", session.token, message == null ? "Requête invalide." : message, false, 0, 1, List.of(), null));
    }
}
