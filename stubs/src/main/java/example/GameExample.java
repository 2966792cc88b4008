// Example: plays the game's part in the stand-in host. It loads the mod as NeoForge would, fills
// Cobblemon's registries, logs in a creative player holding the wand, then prints the screens that
// the mod opens for a Pokémon right-clicked with the wand and for the wand used in the air.
package example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.authlib.GameProfile;

import fr.zalvarex.editor.ZalvaRexMod;
import fr.zalvarex.editor.client.ClientBootstrap;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.moddiscovery.ModInfo;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModInfo;

public final class GameExample {
    private static boolean started;

    private GameExample() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        ServerPlayer player = logIn("Sacha");
        UUID trainer = player.getUUID();
        Pokemon pikachu = pokemon("pikachu", 25, trainer, "static", "thundershock", "quickattack");
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(0), pikachu);
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(1), pokemon("vulpix", 12, trainer, "flashfire", "ember"));
        Cobblemon.INSTANCE.getStorage().getParty(player).set(new PartyPosition(2), pokemon("eevee", 40, UUID.randomUUID(), "runaway", "tackle"));
        Cobblemon.INSTANCE.getStorage().getPC(player).set(new PCPosition(0, 4), pokemon("eevee", 5, trainer, "adaptability", "tackle", "tailwhip"));

        // The player right-clicks their Pikachu, out in the world, with the wand.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, new PokemonEntity(pikachu)));
        System.out.println("== Le Pikachu cliqué avec la baguette ==\n" + screenText());
        // Escape closes the editor; then the wand is used in the air.
        Minecraft.getInstance().screen.keyPressed(256, 0, 0);
        player.getMainHandItem().getItem().use(new Level(), player, InteractionHand.MAIN_HAND);
        System.out.println("== La baguette utilisée dans les airs ==\n" + screenText());
    }

    /** Loads the mod and fills the host's registries, once per JVM. */
    public static void start() throws ReflectiveOperationException {
        if (started) return;
        started = true;
        IEventBus modBus = BusBuilder.builder().build();
        String id = ZalvaRexMod.class.getAnnotation(Mod.class).value();
        ZalvaRexMod.class.getConstructor(IEventBus.class).newInstance(modBus);
        EventBusSubscriber subscriber = ClientBootstrap.class.getAnnotation(EventBusSubscriber.class);
        // NeoForge finds and registers such subscribers itself while it loads the mod; here the
        // annotation is read and the class is put on the mod bus by hand, only when it names the
        // mod bus and the client side.
        if (subscriber.bus() == EventBusSubscriber.Bus.MOD && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) modBus.register(ClientBootstrap.class);
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLClientSetupEvent());
        Language.getInstance().load(id);
        ModList.get().getMods().add(new ModInfo("cobblemon", "cobblemon", List.of()));
        ModList.get().getMods().add(new ModInfo(id, id, List.of(new ModInfo.Dependency("cobblemon", IModInfo.DependencyType.REQUIRED))));
        fillRegistries();
    }

    private static void fillRegistries() {
        Set<Gender> both = EnumSet.of(Gender.MALE, Gender.FEMALE);
        species("pikachu", new FormData("Normal", List.of(), both, abilities("static", "lightningrod")));
        species("vulpix", new FormData("Normal", List.of(), both, abilities("flashfire", "drought")),
                new FormData("Alola", List.of("alolan"), both, abilities("snowcloak", "snowwarning")));
        species("eevee", new FormData("Normal", List.of(), both, abilities("runaway", "adaptability")));
        Map.of("thundershock", 30, "quickattack", 30, "ember", 25, "powdersnow", 25, "tackle", 35, "tailwhip", 30)
                .forEach((name, pp) -> Moves.register(new MoveTemplate(name, pp)));
        for (String nature : List.of("hardy", "timid", "modest", "adamant")) Natures.register(new Nature(id(nature)));
        for (String ball : List.of("poke_ball", "great_ball", "ultra_ball")) PokeBalls.register(new PokeBall(id(ball)));
        for (String type : List.of("normal", "electric", "fire", "ice")) TeraTypes.register(new TeraType(id(type), true));
        TeraTypes.register(new TeraType(id("stellar"), false));
        heldItem("oran_berry", "held/berries");
        heldItem("everstone", "held/everstone");
        heldItem("leftovers", "held/is_held_item");
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("stick"), new Item(new Item.Properties()));
        // Cobblemon's own lang file is not in this checkout: a few of its names.
        Map.of("cobblemon.species.pikachu.name", "Pikachu", "cobblemon.species.vulpix.name", "Goupix", "cobblemon.species.eevee.name", "Évoli",
                "cobblemon.nature.hardy", "Hardi", "cobblemon.move.thundershock", "Éclair", "cobblemon.move.quickattack", "Vive-Attaque",
                "cobblemon.ability.static", "Statik", "item.cobblemon.oran_berry", "Baie Oran").forEach(Language.getInstance()::put);
    }

    private static void species(String name, FormData standard, FormData... forms) { PokemonSpecies.register(new Species(id(name), true, standard, forms)); }

    private static List<PotentialAbility> abilities(String... names) {
        return Arrays.stream(names).map(name -> new PotentialAbility(Abilities.register(new AbilityTemplate(name)), Priority.LOWEST)).toList();
    }

    private static void heldItem(String name, String tag) {
        Item item = Registry.register(BuiltInRegistries.ITEM, id(name), new Item(new Item.Properties()));
        BuiltInRegistries.ITEM.addTag(TagKey.create(Registries.ITEM, id(tag)), item);
    }

    /** A player joins in creative mode, holding the wand, and the client plays as them. */
    public static ServerPlayer logIn(String name) {
        ServerPlayer player = new ServerPlayer(new GameProfile(UUID.randomUUID(), name));
        player.setGameMode(GameType.CREATIVE);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(ZalvaRexMod.ID, "poke_wand"))));
        Minecraft.getInstance().player = player;
        return player;
    }

    /** A hardy Pokémon caught in a Poké Ball by the trainer, knowing the moves. */
    public static Pokemon pokemon(String species, int level, UUID trainer, String ability, String... moves) {
        Pokemon pokemon = new Pokemon(PokemonSpecies.getByIdentifier(id(species)));
        pokemon.setLevel(level);
        pokemon.setNature(Natures.getNature(id("hardy")));
        pokemon.updateAbility(Abilities.get(ability).create(false, Priority.LOWEST));
        pokemon.setCaughtBall(PokeBalls.getPokeBall(id("poke_ball")));
        pokemon.setTeraType(TeraTypes.get(id("normal")));
        pokemon.setOriginalTrainer(trainer);
        for (int i = 0; i < moves.length; i++) pokemon.getMoveSet().setMove(i, Moves.getByName(moves[i]).create());
        return pokemon;
    }

    public static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("cobblemon", path); }

    /** The text that the current screen draws, line by line from the top, with the cursor away from it. */
    public static String screenText() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, -1, -1, 0);
        return graphics.texts.stream().collect(Collectors.groupingBy(GuiGraphics.Text::y, TreeMap::new, Collectors.toList())).values().stream()
                .map(line -> line.stream().sorted((a, b) -> Integer.compare(a.x(), b.x())).map(GuiGraphics.Text::text).collect(Collectors.joining("   ")))
                .collect(Collectors.joining("\n"));
    }
}
