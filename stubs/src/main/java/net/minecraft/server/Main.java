// Stand-in host for the game: boots the mod as Fabric Loader or NeoForge does, runs a small flat world and reads console actions.
package net.minecraft.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Usage: {@code Main fabric|neoforge [gameDir]}, then one console action a line on standard input. */
public final class Main {
    /** The game directory; each loader's config directory is its config/ folder. */
    public static Path gameDir = Path.of("run");
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final ServerLevel LEVEL = new ServerLevel(SERVER);
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final Map<ResourceLocation, PlacedFeature> FEATURES = new LinkedHashMap<>();
    private static final ServerPlayer PLAYER = new ServerPlayer(LEVEL);
    private static boolean fabric;

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        fabric = args[0].equals("fabric");
        if (args.length > 1) {
            gameDir = Path.of(args[1]);
        }
        // Minecraft's own blocks and items, then Cobblemon, then the mod, as the game loads them.
        Blocks.AIR.asItem();
        Cobblemon.INSTANCE.initialize();
        String modId = fabric ? startFabric() : startNeoForge();
        Language.getInstance().load(Main.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"));
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).forEach(id ->
                    say("[" + args[0] + "] registered " + registry.key().location() + " " + id));
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            say("[tab] " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                    + "\" icon " + tab.getIconItem().getItem() + ": "
                    + tab.getDisplayItems().stream().map(stack -> stack.getItem().toString()).collect(Collectors.joining(", ")));
        }
        loadData();
        for (int chunk = 0; chunk < 4; chunk++) {
            generate(chunk / 2 - 1, chunk % 2 - 1);
        }

        PLAYER.moveTo(new Vec3(0.5D, 64.0D, 0.5D));
        PLAYER.setPermissionLevel(4);
        LEVEL.addNewPlayer(PLAYER);
        // Commands register here after the starting event, with a null build context; in the game,
        // Fabric and NeoForge register commands while server data loads, before the server starts,
        // and Fabric passes a real CommandBuildContext.
        if (fabric) {
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SERVER);
            CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, Commands.CommandSelection.DEDICATED);
        } else {
            NeoForge.EVENT_BUS.post(new ServerStartingEvent(SERVER));
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        }
        say("[host] server started");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                say("> " + line.trim());
                try {
                    act(line.trim().split("\\s+"));
                    say("[host] done");
                } catch (Exception e) { say("[host] " + e); }
            }
        }
        // Only the stopping event fires; Fabric also fires SERVER_STOPPED and NeoForge posts
        // ServerStoppedEvent afterwards.
        if (fabric) {
            ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(SERVER);
        } else {
            NeoForge.EVENT_BUS.post(new ServerStoppingEvent(SERVER));
        }
        say("[host] server stopped");
    }

    /** Resolves the entrypoints of fabric.mod.json and calls the main ones, as Fabric Loader does on a server. */
    private static String startFabric() throws Exception {
        JsonObject metadata = JsonParser.parseReader(new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Class.forName runs for every entrypoint kind, client included, and each entry must be a
        // plain class name; Fabric Loader also accepts object entries with an adapter, and method
        // or field references, and on a dedicated server it runs the server entrypoints after
        // main.
        for (Map.Entry<String, JsonElement> kind : metadata.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement entrypoint : kind.getValue().getAsJsonArray()) {
                Class<?> type = Class.forName(entrypoint.getAsString());
                say("[fabric] entrypoint " + kind.getKey() + " " + type.getName());
                if (kind.getKey().equals("main")) {
                    ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
                }
            }
        }
        return metadata.get("id").getAsString();
    }

    /** Constructs the @Mod class of the mod neoforge.mods.toml names, then posts RegisterEvent per registry. */
    private static String startNeoForge() throws Exception {
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(
                new String(Main.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8));
        modId.find();
        IEventBus modBus = BusBuilder.builder().build();
        // As NeoForge scans class files, only those that carry the annotation are loaded.
        for (File directory : classpathDirectories("")) {
            Path root = directory.toPath();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : classes) {
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    Class<?> candidate = Class.forName(name, false, Main.class.getClassLoader());
                    Mod mod = candidate.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId.group(1))) {
                        // Needs a constructor taking exactly an IEventBus; NeoForge also accepts
                        // ModContainer and Dist parameters.
                        candidate.getConstructor(IEventBus.class).newInstance(modBus);
                    }
                }
            }
        }
        NeoForgeRegistries.CONDITION_SERIALIZERS.key();
        // Only RegisterEvent goes to the mod bus; NeoForge also posts setup events such as
        // FMLCommonSetupEvent.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        return modId.group(1);
    }

    /** Recipes and worldgen from data/, each file kept only while the loader's conditions on it hold. */
    private static void loadData() throws Exception {
        // Recipes are only listed, never parsed or checked against the recipe serializers.
        data("recipe").keySet().forEach(id -> say("[data] recipe " + id + " loaded"));
        Map<ResourceLocation, JsonObject> configured = data("worldgen/configured_feature");
        Map<ResourceLocation, JsonObject> placed = data("worldgen/placed_feature");
        List<ResourceLocation> added = new ArrayList<>();
        if (fabric) {
            // Each selector is tested once with a null context, instead of once per biome with a
            // BiomeSelectionContext as Fabric API does.
            BiomeModifications.FEATURES.stream().filter(addition -> addition.selector().test(null))
                    .forEach(addition -> added.add(addition.placedFeatureKey().location()));
        } else {
            for (JsonObject modifier : data("neoforge/biome_modifier").values()) {
                JsonElement features = modifier.get("features");
                // Only add_features modifiers count, and their biomes and step fields are ignored,
                // so every listed feature goes to the one world; NeoForge applies each to the
                // biomes it names.
                if (modifier.get("type").getAsString().equals("neoforge:add_features")) {
                    (features.isJsonArray() ? features.getAsJsonArray().asList() : List.of(features))
                            .forEach(feature -> added.add(ResourceLocation.parse(feature.getAsString())));
                }
            }
        }
        for (ResourceLocation id : added) {
            JsonObject configuredFeature = configured.get(ResourceLocation.parse(placed.get(id).get("feature").getAsString()));
            Feature<?> feature = BuiltInRegistries.FEATURE.get(ResourceLocation.parse(configuredFeature.get("type").getAsString()));
            FEATURES.put(id, new PlacedFeature(feature, feature.configCodec().decode(configuredFeature.get("config"))));
            say("[data] placed feature " + id + " added to the overworld");
        }
    }

    private static Map<ResourceLocation, JsonObject> data(String folder) throws Exception {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        for (File directory : classpathDirectories("data")) {
            for (File namespace : directory.listFiles(File::isDirectory)) {
                File[] files = new File(namespace, folder).listFiles((dir, name) -> name.endsWith(".json"));
                for (File file : files == null ? new File[0] : files) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getName(), file.getName().replace(".json", ""));
                    JsonObject json = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
                    if (conditionsHold(json)) {
                        found.put(id, json);
                    } else {
                        say("[data] " + folder + " " + id + " skipped by its conditions");
                    }
                }
            }
        }
        return found;
    }

    private static boolean conditionsHold(JsonObject json) {
        JsonElement conditions = json.get(fabric ? "fabric:load_conditions" : "neoforge:conditions");
        for (JsonElement element : conditions == null ? List.<JsonElement>of() : conditions.getAsJsonArray().asList()) {
            JsonObject condition = element.getAsJsonObject();
            // Fabric conditions get a null registry lookup and NeoForge's the empty context, where
            // the loaders pass the server's registry data.
            boolean holds = fabric
                    ? ResourceConditions.getConditionType(ResourceLocation.parse(condition.get("condition").getAsString()))
                            .codec().decode(condition).test(null)
                    : NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.parse(condition.get("type").getAsString()))
                            .decode(condition).test(ICondition.IContext.EMPTY);
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /** A flat chunk, stone, two dirt and grass up to y 63, decorated with the placed features. */
    private static void generate(int chunkX, int chunkZ) {
        Block[] layers = {Blocks.STONE, Blocks.DIRT, Blocks.DIRT, Blocks.GRASS_BLOCK};
        for (int i = 0; i < 16 * 16 * layers.length; i++) {
            BlockPos pos = new BlockPos(chunkX * 16 + i % 16, 60 + i / 256, chunkZ * 16 + i / 16 % 16);
            LEVEL.setBlock(pos, layers[i / 256].defaultBlockState(), 2);
        }
        RandomSource random = RandomSource.create(chunkX * 341873128712L + chunkZ * 132897987541L);
        FEATURES.forEach((id, feature) -> say("[gen] chunk " + chunkX + " " + chunkZ + ": " + id
                + (feature.place(LEVEL, random, new BlockPos(chunkX * 16, 0, chunkZ * 16)) ? " placed" : " not placed")));
    }

    private static void act(String[] args) throws Exception {
        switch (args[0]) {
            case "op" -> PLAYER.setPermissionLevel(Integer.parseInt(args[1]));
            case "gamemode" -> PLAYER.setGameMode(GameType.valueOf(args[1].toUpperCase(Locale.ROOT)));
            case "hold" -> PLAYER.getInventory().items.set(0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(args[1]))));
            case "tp" -> PLAYER.moveTo(new Vec3(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
            case "place" -> {
                BlockPos pos = pos(args, 1);
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(args[4]));
                LEVEL.setBlock(pos, block.defaultBlockState(), 3);
                block.setPlacedBy(LEVEL, pos, block.defaultBlockState(), PLAYER, new ItemStack(block));
                say("[host] placed " + LEVEL.getBlockState(pos) + " at " + pos);
            }
            case "break" -> {
                BlockPos pos = pos(args, 1);
                BlockState state = LEVEL.getBlockState(pos);
                if (!PLAYER.isCreative() && state.getBlock().getDestroyProgress(state, PLAYER, LEVEL, pos) <= 0.0F) {
                    say("[host] cannot break " + state + " at " + pos + " holding " + PLAYER.getMainHandItem());
                } else if (!state.isAir()) {
                    state.getBlock().playerWillDestroy(LEVEL, pos, state, PLAYER);
                    LEVEL.removeBlock(pos, false);
                    say("[host] broke " + state + " at " + pos);
                }
            }
            case "tick" -> {
                for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) {
                    LEVEL.tick(() -> true);
                    // Only the end-of-tick event fires; Fabric also fires START_SERVER_TICK and
                    // NeoForge posts ServerTickEvent.Pre before each tick.
                    if (fabric) {
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
                    } else {
                        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(SERVER));
                    }
                }
            }
            case "party" -> {
                Pokemon pokemon = new Pokemon();
                pokemon.setSpecies(PokemonSpecies.getByName(args[1]));
                pokemon.setLevel(Integer.parseInt(args[2]));
                pokemon.initialize();
                Cobblemon.INSTANCE.getStorage().getParty(PLAYER).add(pokemon);
            }
            case "capture", "defeat" -> battle(args[0].equals("capture"));
            case "gen" -> generate(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "blocks" -> {
                BlockPos from = pos(args, 1);
                BlockPos to = pos(args, 4);
                for (int x = from.getX(); x <= to.getX(); x++) {
                    for (int y = from.getY(); y <= to.getY(); y++) {
                        for (int z = from.getZ(); z <= to.getZ(); z++) {
                            BlockState state = LEVEL.getBlockState(new BlockPos(x, y, z));
                            if (!state.isAir()) {
                                say("[block] " + x + " " + y + " " + z + " " + state);
                            }
                        }
                    }
                }
            }
            case "status" -> {
                say("[status] " + (PLAYER.isCreative() ? "creative" : "survival") + " at " + PLAYER.blockPosition()
                        + ", op level " + PLAYER.getPermissionLevel() + ", inventory: " + PLAYER.getInventory().items.stream()
                        .filter(stack -> !stack.isEmpty()).map(ItemStack::toString).collect(Collectors.joining(", ")));
                for (Entity entity : LEVEL.getAllEntities()) {
                    if (!entity.isRemoved()) {
                        say("[status] entity " + entity);
                    }
                }
                PLAYER.connection.bossBars.forEach(bar -> say("[status] boss bar " + bar.getName().getString() + " " + bar.getProgress()));
            }
            default -> {
                if (!args[0].startsWith("/")) {
                    throw new IllegalArgumentException("unknown action " + args[0]);
                }
                try {
                    DISPATCHER.execute(String.join(" ", args).substring(1), PLAYER.createCommandSourceStack());
                } catch (CommandSyntaxException e) { say("[command] " + e.getMessage()); }
            }
        }
    }

    /** Ends a battle with the nearest wild Pokemon as Cobblemon does: a capture also wins the battle. */
    private static void battle(boolean capture) {
        PokemonEntity target = null;
        for (Entity entity : LEVEL.getAllEntities()) {
            if (entity instanceof PokemonEntity pokemon && pokemon.isAlive() && pokemon.getPokemon().isWild()
                    && (target == null || pokemon.distanceToSqr(PLAYER) < target.distanceToSqr(PLAYER))) {
                target = pokemon;
            }
        }
        if (target == null) {
            say("[host] no wild Pokemon nearby");
            return;
        }
        Pokemon pokemon = target.getPokemon();
        say("[host] " + (capture ? "captured " : "defeated ") + target);
        target.discard();
        if (capture) {
            Cobblemon.INSTANCE.getStorage().getParty(PLAYER).add(pokemon);
            CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon, PLAYER));
        } else {
            pokemon.setCurrentHealth(0);
        }
        List<BattleActor> wild = List.of(new BattleActor(List.of(new BattlePokemon(pokemon))) { });
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(List.of(new PlayerBattleActor(PLAYER, List.of())), wild, capture));
    }

    /** The classpath folders, not jars, that hold the named resource folder. */
    private static List<File> classpathDirectories(String name) throws Exception {
        List<File> directories = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
            if (url.getProtocol().equals("file")) {
                directories.add(new File(url.toURI()));
            }
        }
        return directories;
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }
}
