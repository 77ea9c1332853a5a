/*
 * Spawns a configurable "alpha" Cobblemon event from a JSON description and rewards the player who
 * catches or defeats it. spawn picks a species, derives a level from the event and the nearest
 * player's party, and tags the Pokémon with its pool and rewards. It then plays effects, announces
 * the alpha, spawns a herd and may register an Encounter in ACTIVE. onServerTick keeps each
 * registered boss bar in step with the alpha's health and nearby players, and drops it once the
 * alpha is gone or the timer expires. The capture and battle-victory listeners registered by init
 * read the tag back through grantReward, which consumes it.
 */
package net.briretra.luckblockcobblemon.handler;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.briretra.luckblockcobblemon.util.CobblemonRewards;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Cobblemon Alpha event: spawns a high-level alpha (with optional shiny chance) plus
 * an optional herd of its lower evolutions. Includes player-scaled
 * levels, entrance effects, area announcements and a boss bar that only shows to
 * players near the alpha.
 */
public final class AlphaLuckEvent {
    /**
     * Value of the event JSON's "type" field that isAlphaEvent matches.
     */
    public static final String EVENT_TYPE = "alpha_cobblemonp";
    /**
     * Key under the Pokémon's persistent data that marks an alpha and carries its pool and
     * serialized reward JSON; the capture and victory handlers act only on Pokémon holding it.
     */
    private static final String REWARD_TAG = "luckblockcobblemon_alpha";
    /**
     * Species labels excluded from random species selection unless the event supplies its own
     * "excludeLabels".
     */
    private static final List<String> DEFAULT_EXCLUDED_LABELS = List.of("legendary", "mythical", "ultra_beast", "paradox", "restricted", "baby");
    private static final RandomSource random = RandomSource.create();
    /**
     * Boss-bar encounters keyed by the alpha Pokémon's UUID; filled by spawn and drained by
     * onServerTick and onServerStopping.
     */
    private static final Map<UUID, Encounter> ACTIVE = new ConcurrentHashMap<>();

    private static boolean initialized = false;
    /**
     * Counts calls to onServerTick so that the encounter update runs only on every tenth call.
     */
    private static int tickCounter = 0;

    private AlphaLuckEvent() {}

    /**
     * The flag keeps repeated calls from subscribing the two Cobblemon listeners more than once.
     */
    public static void init() {
        if (initialized) return;
        initialized = true;
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, AlphaLuckEvent::onCaptured);
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, AlphaLuckEvent::onBattleVictory);
    }

    public static boolean isAlphaEvent(JsonObject event) {
        return event != null && event.has("type") && EVENT_TYPE.equals(event.get("type").getAsString());
    }

    public static boolean isEnabled() {
        return LuckyBlockSettingsConfig.areAlphaEventsEnabled();
    }

    /**
     * Returns false when alpha events are disabled, no species can be chosen, or the entity fails
     * to spawn; otherwise true, with the alpha in the world. The herd and the boss bar are
     * optional extras driven by the event JSON.
     */
    public static boolean spawn(ServerLevel world, BlockPos blockPos, JsonObject event, String poolId, int eventLevel) {
        if (!isEnabled()) return false;

        Species species = pickSpecies(event);
        if (species == null) {
            System.out.println("[LuckyBlockAlpha] No valid species for alpha event in pool: " + poolId);
            return false;
        }

        // The alpha appears one block above the centre of the lucky block.
        Vec3 spawnPos = Vec3.atCenterOf(blockPos).add(0.0D, 1.0D, 0.0D);
        int radius = getInt(event, "announceRadius", 48);
        Player near = world.getNearestPlayer(spawnPos.x, spawnPos.y, spawnPos.z, radius, false);

        // Level example: eventLevel 10 plus levelBonus 5 gives 15. If party scaling is on and the
        // nearest player's best party member is level 42, it becomes 42 + 3 = 45. The result is
        // then clamped to 1..maxLevelCap (default 100).
        int level = Math.max(1, eventLevel) + getInt(event, "levelBonus", 5);
        if (getBoolean(event, "scaleWithParty", true) && near instanceof ServerPlayer sp) {
            int partyLevel = highestPartyLevel(sp);
            // A party level of 0 means no party data was read, so the event-based level stands.
            if (partyLevel > 0) level = partyLevel + getInt(event, "partyLevelBonus", 3);
        }
        level = Mth.clamp(level, 1, getInt(event, "maxLevelCap", 100));

        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species);
        pokemon.setLevel(level);
        pokemon.setAlpha(true);
        pokemon.initialize();
        // The alpha flag is written again after initialize(), so it is the last value set before
        // the Pokémon is sent out.
        pokemon.setAlpha(true);
        pokemon.setShiny(CobblemonRewards.roll(getFloat(event, "shinyChance", 1.0F)));
        pokemon.heal();

        // The rewards object is deep-copied and stored as a string in the tag. It travels with the
        // Pokémon and is parsed back in grantReward, independent of the event object.
        JsonObject rewards = event.has("rewards") && event.get("rewards").isJsonObject()
                ? event.getAsJsonObject("rewards").deepCopy() : new JsonObject();
        CompoundTag tag = new CompoundTag();
        tag.putString("pool", poolId == null ? "default" : poolId);
        tag.putString("rewards", rewards.toString());
        pokemon.getPersistentData().put(REWARD_TAG, tag);

        PokemonEntity entity = pokemon.sendOut(world, spawnPos, null, e -> null);
        if (entity == null) {
            System.out.println("[LuckyBlockAlpha] Failed to spawn alpha: " + species.getName());
            return false;
        }
        // Marks the entity so it does not despawn while players approach it.
        entity.setPersistenceRequired();

        playEntrance(world, spawnPos);
        announce(world, spawnPos, radius, pokemon, level);
        spawnHerd(world, blockPos, event, species, level);

        // The boss bar is only cosmetic tracking; the reward tag was already attached, so rewards
        // still work when "bossBar" is false.
        if (getBoolean(event, "bossBar", true)) {
            ServerBossEvent bossBar = new ServerBossEvent(
                    Component.translatable("luckblockcobblemon.alpha.bossbar", pokemon.getDisplayName(false), level),
                    colorFor(pokemon), BossEvent.BossBarOverlay.NOTCHED_10);
            bossBar.setProgress(1.0F);
            // Game time advances 20 ticks per second, so the default 600 seconds makes the bar
            // expire 12000 ticks after spawning.
            long expiresAt = world.getGameTime() + 20L * getInt(event, "bossBarSeconds", 600);
            ACTIVE.put(pokemon.getUuid(), new Encounter(world, entity, pokemon, bossBar, radius, expiresAt));
        }

        System.out.println("[LuckyBlockAlpha] Alpha spawned: " + species.getName() + " lvl " + level
                + " (pool: " + poolId + ")");
        return true;
    }

    /**
     * Explicit names take priority. The first of "pokemons", "pokemon" or "cobblemons" that is an
     * array is read, and the search stops there even if that array is empty. Random selection is
     * used only when no names were found and "randomSpecies" is true; otherwise null is returned.
     */
    private static Species pickSpecies(JsonObject event) {
        List<String> names = new ArrayList<>();
        for (String key : new String[]{"pokemons", "pokemon", "cobblemons"}) {
            if (event.has(key) && event.get(key).isJsonArray()) {
                for (JsonElement element : event.getAsJsonArray(key)) {
                    if (element != null && element.isJsonPrimitive()) names.add(element.getAsString());
                }
                break;
            }
        }

        if (!names.isEmpty()) {
            // Up to eight draws with replacement from the names. The result is null if none of
            // them resolves to an implemented species, even if some valid names were never drawn.
            for (int attempts = 0; attempts < 8; attempts++) {
                String normalized = normalizeSpeciesName(names.get(random.nextInt(names.size())));
                Species species = PokemonSpecies.getByName(normalized);
                if (species != null && species.getImplemented()) return species;
            }
            return null;
        }

        if (!getBoolean(event, "randomSpecies", false)) return null;

        int minTotal = getInt(event, "minBaseStatTotal", 470);
        List<String> typeFilter = CobblemonRewards.readStringList(event, "speciesTypes");
        // A supplied "excludeLabels" replaces the default list rather than adding to it.
        List<String> excludeLabels = event.has("excludeLabels")
                ? CobblemonRewards.readStringList(event, "excludeLabels") : DEFAULT_EXCLUDED_LABELS;

        List<Species> candidates = new ArrayList<>();
        for (Species species : PokemonSpecies.getImplemented()) {
            // Only species with no further evolutions are candidates.
            if (species == null || !species.getEvolutions().isEmpty()) continue;
            boolean excluded = false;
            for (String label : species.getLabels()) {
                if (label != null && excludeLabels.contains(label.toLowerCase(Locale.ROOT))) {
                    excluded = true;
                    break;
                }
            }
            if (excluded) continue;
            int total = 0;
            // Base stats are summed, with null values counting as 0, and compared with
            // minBaseStatTotal (default 470).
            for (Integer value : species.getBaseStats().values()) total += value == null ? 0 : value;
            if (total < minTotal) continue;
            // An empty type filter accepts every type; otherwise one of the species' types must
            // appear in the filter (lowercase).
            if (!typeFilter.isEmpty()) {
                boolean matches = false;
                for (ElementalType type : species.getTypes()) {
                    if (type != null && typeFilter.contains(type.getName().toLowerCase(Locale.ROOT))) {
                        matches = true;
                        break;
                    }
                }
                if (!matches) continue;
            }
            candidates.add(species);
        }
        return candidates.isEmpty() ? null : candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * Returns the highest level in the player's party. It returns 0 if the party is empty or
     * reading it throws, which spawn treats as no scaling.
     */
    private static int highestPartyLevel(ServerPlayer player) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            int level = 0;
            for (Pokemon mon : party) {
                if (mon != null) level = Math.max(level, mon.getLevel());
            }
            return level;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Followers are the leader's pre-evolutions. The chain is walked at most five steps, and the
     * leader itself is used when it has none. Followers get no reward tag and no boss bar, so they
     * are ordinary wild spawns.
     */
    private static void spawnHerd(ServerLevel world, BlockPos blockPos, JsonObject event, Species leader, int leaderLevel) {
        if (!event.has("herd") || !event.get("herd").isJsonObject()) return;
        JsonObject herd = event.getAsJsonObject("herd");
        int amount = CobblemonRewards.randomBetween(getInt(herd, "min", 2), getInt(herd, "max", 4));
        if (amount <= 0) return;

        List<Species> followers = new ArrayList<>();
        PreEvolution pre = leader.getPreEvolution();
        int guard = 0;
        while (pre != null && guard++ < 5) {
            Species previous = pre.getSpecies();
            if (previous == null) break;
            followers.add(previous);
            pre = previous.getPreEvolution();
        }
        if (followers.isEmpty()) followers.add(leader);

        // Example: with a leader at level 45 and default offsets, followers fall between 30 and
        // 40. Each is clamped to 1..100, without the alpha's maxLevelCap.
        int offsetMin = getInt(herd, "levelOffsetMin", -15);
        int offsetMax = getInt(herd, "levelOffsetMax", -5);
        // Shiny chance falls back from the herd object to the event, then to 1.0.
        float shinyChance = getFloat(herd, "shinyChance", getFloat(event, "shinyChance", 1.0F));

        for (int i = 0; i < amount; i++) {
            Species species = followers.get(random.nextInt(followers.size()));
            int level = Mth.clamp(leaderLevel + CobblemonRewards.randomBetween(offsetMin, offsetMax), 1, 100);
            Pokemon follower = new Pokemon();
            follower.setSpecies(species);
            follower.setLevel(level);
            follower.initialize();
            follower.setShiny(CobblemonRewards.roll(shinyChance));
            Vec3 pos = Vec3.atCenterOf(blockPos).add(
                    random.nextIntBetweenInclusive(-3, 3), 1.0D, random.nextIntBetweenInclusive(-3, 3));
            follower.sendOut(world, pos, null, e -> null);
        }
    }

    private static void playEntrance(ServerLevel world, Vec3 pos) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world);
        if (bolt != null) {
            // Visual-only lightning shows the strike without damage or fire.
            bolt.setVisualOnly(true);
            bolt.moveTo(pos);
            world.addFreshEntity(bolt);
        }
        world.playSound(null, pos.x, pos.y, pos.z, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 0.8F, 0.7F);
        world.playSound(null, pos.x, pos.y, pos.z, SoundEvents.WARDEN_EMERGE, SoundSource.HOSTILE, 1.0F, 1.0F);
        // Twenty-four flame bursts placed every 15 degrees on a circle of radius 2.5 around the
        // spawn point.
        for (int i = 0; i < 24; i++) {
            double a = (2 * Math.PI * i) / 24.0D;
            double px = pos.x + Math.cos(a) * 2.5D;
            double pz = pos.z + Math.sin(a) * 2.5D;
            world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, px, pos.y, pz, 2, 0.05D, 0.4D, 0.05D, 0.01D);
        }
        world.sendParticles(ParticleTypes.REVERSE_PORTAL, pos.x, pos.y + 0.5D, pos.z, 60, 1.2D, 1.0D, 1.2D, 0.1D);
        world.sendParticles(ParticleTypes.EXPLOSION_EMITTER, pos.x, pos.y, pos.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    private static void announce(ServerLevel world, Vec3 pos, int radius, Pokemon pokemon, int level) {
        // Distances are compared squared to avoid a square root. Radius 48 gives 2304, a sphere
        // rather than a column.
        double r2 = (double) radius * radius;
        Component title = Component.translatable("luckblockcobblemon.alpha.title").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
        Component subtitle = Component.translatable("luckblockcobblemon.alpha.subtitle", pokemon.getDisplayName(false), level).withStyle(ChatFormatting.GOLD);
        Component chat = Component.translatable("luckblockcobblemon.alpha.announce", pokemon.getDisplayName(false)).withStyle(ChatFormatting.RED);

        for (ServerPlayer player : world.players()) {
            if (player.distanceToSqr(pos) > r2) continue;
            // Title timing in ticks: 10 fade-in, 60 stay, 20 fade-out. It is sent before the title
            // text so it applies to it.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.displayClientMessage(chat, false);
        }
    }

    /**
     * Maps the first type reported by typesOf to a bar colour; no types, or a type not listed such
     * as normal, gives white.
     */
    private static BossEvent.BossBarColor colorFor(Pokemon pokemon) {
        List<String> types = CobblemonRewards.typesOf(pokemon);
        String primary = types.isEmpty() ? "" : types.get(0);
        return switch (primary) {
            case "fire", "fighting" -> BossEvent.BossBarColor.RED;
            case "water", "ice", "dragon" -> BossEvent.BossBarColor.BLUE;
            case "grass", "bug" -> BossEvent.BossBarColor.GREEN;
            case "electric", "ground" -> BossEvent.BossBarColor.YELLOW;
            case "psychic", "fairy" -> BossEvent.BossBarColor.PINK;
            case "ghost", "poison", "dark" -> BossEvent.BossBarColor.PURPLE;
            default -> BossEvent.BossBarColor.WHITE;
        };
    }

    /**
     * Runs the update on every tenth call. Each encounter is dropped, and its bar cleared for all
     * viewers, once the entity is removed or dead, the Pokémon is no longer wild (for example,
     * caught), its health is 0, or the expiry tick has passed.
     */
    public static void onServerTick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        if (++tickCounter % 10 != 0) return;

        Iterator<Map.Entry<UUID, Encounter>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Encounter encounter = iterator.next().getValue();
            boolean gone = encounter.entity.isRemoved() || !encounter.entity.isAlive()
                    || !encounter.pokemon.isWild()
                    || encounter.pokemon.getCurrentHealth() <= 0
                    || encounter.world.getGameTime() > encounter.expiresAt;
            if (gone) {
                encounter.bossBar.removeAllPlayers();
                // Removal goes through the iterator so the map can be changed while it is being
                // walked.
                iterator.remove();
                continue;
            }

            // The bar is renamed only when the level differs from the last one shown, rather than
            // every update.
            if (encounter.pokemon.getLevel() != encounter.shownLevel) {
                encounter.shownLevel = encounter.pokemon.getLevel();
                encounter.bossBar.setName(Component.translatable("luckblockcobblemon.alpha.bossbar",
                        encounter.pokemon.getDisplayName(false), encounter.shownLevel));
            }

            // Health fraction clamped to 0..1. The denominator is at least 1, so a maximum health
            // of 0 cannot divide by zero; for example, 60 of 120 shows a half bar.
            int maxHealth = Math.max(1, encounter.pokemon.getMaxHealth());
            encounter.bossBar.setProgress(Mth.clamp((float) encounter.pokemon.getCurrentHealth() / maxHealth, 0.0F, 1.0F));

            // The bar follows the entity, so players are added or removed by their distance to the
            // alpha's current position, not to the spawn point.
            for (ServerPlayer player : encounter.world.players()) {
                if (player.distanceToSqr(encounter.entity) <= encounter.radiusSq) {
                    encounter.bossBar.addPlayer(player);
                } else {
                    encounter.bossBar.removePlayer(player);
                }
            }
        }
    }

    /**
     * Clears every bar and forgets all encounters so none outlive the server.
     */
    public static void onServerStopping() {
        for (Encounter encounter : ACTIVE.values()) encounter.bossBar.removeAllPlayers();
        ACTIVE.clear();
    }

    // --- captures ----------------------------------------------------------

    private static void onCaptured(PokemonCapturedEvent event) {
        Pokemon pokemon = event.getPokemon();
        // Only tagged alphas give capture rewards.
        if (pokemon == null || !pokemon.getPersistentData().contains(REWARD_TAG)) return;
        grantReward(event.getPlayer(), pokemon, true);
    }

    private static void onBattleVictory(BattleVictoryEvent event) {
        // Captures are ignored here because onCaptured already rewards them.
        if (event.getWasWildCapture()) return;
        for (BattleActor loser : event.getLosers()) {
            for (BattlePokemon battlePokemon : loser.getPokemonList()) {
                Pokemon pokemon = battlePokemon.getOriginalPokemon();
                if (pokemon == null || !pokemon.getPersistentData().contains(REWARD_TAG)) continue;
                // Each tagged losing Pokémon rewards only the first winner that is a player with a
                // live entity.
                for (BattleActor winner : event.getWinners()) {
                    if (winner instanceof PlayerBattleActor playerActor && playerActor.getEntity() != null) {
                        grantReward(playerActor.getEntity(), pokemon, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The tag is removed before the null-player check, so each alpha pays out at most once even
     * when no player can receive it. Missing or unparsable reward JSON leaves an empty object, so
     * every setting takes its default.
     */
    private static void grantReward(ServerPlayer player, Pokemon pokemon, boolean captured) {
        CompoundTag tag = pokemon.getPersistentData().getCompound(REWARD_TAG);
        pokemon.getPersistentData().remove(REWARD_TAG);
        if (player == null) return;

        JsonObject rewards = new JsonObject();
        try {
            String raw = tag.getString("rewards");
            if (raw != null && !raw.isBlank()) rewards = JsonParser.parseString(raw).getAsJsonObject();
        } catch (Exception ignored) {}

        List<String> speciesTypes = CobblemonRewards.typesOf(pokemon);
        List<String> gemTypes = CobblemonRewards.readStringList(rewards, "gemTypes");
        // Empty gem or TM type lists fall back to the alpha's own types.
        if (gemTypes.isEmpty()) gemTypes = speciesTypes;
        List<String> tmTypes = CobblemonRewards.readStringList(rewards, "tmTypes");
        if (tmTypes.isEmpty()) tmTypes = speciesTypes;
        JsonArray bonusItems = rewards.has("bonusItems") && rewards.get("bonusItems").isJsonArray()
                ? rewards.getAsJsonArray("bonusItems") : null;

        // Capture gives a possibly multi-item loot list; defeat gives one weighted pick.
        List<ItemStack> loot = captured
                ? captureLoot(rewards, gemTypes, tmTypes, bonusItems)
                : List.of(defeatReward(rewards, gemTypes, tmTypes, bonusItems));

        MutableComponent message = Component.translatable(captured
                ? "luckblockcobblemon.alpha.reward.captured" : "luckblockcobblemon.alpha.reward.defeated",
                pokemon.getDisplayName(false)).withStyle(ChatFormatting.GOLD);
        boolean first = true;
        for (ItemStack stack : loot) {
            if (stack.isEmpty()) continue;
            // The first item gets a leading space and later ones a comma. Count and name are read
            // before the stack is given to the inventory, which may change it.
            message.append(Component.literal((first ? " " : ", ") + stack.getCount() + "x ").withStyle(ChatFormatting.GRAY));
            message.append(stack.getHoverName().copy().withStyle(ChatFormatting.AQUA));
            player.getInventory().placeItemBackInInventory(stack);
            first = false;
        }
        player.displayClientMessage(message, false);
        player.serverLevel().playSound(null, player.blockPosition(),
                SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    /**
     * Weighted pick among gem, TM, gem block and bonus item. Gem and block weights are zero
     * without gem types, and bonus weight is zero without bonusItems, so those branches never run
     * on missing data. Example with weights 50/40/10/30 (total 130): a roll of 70 minus 50 leaves
     * 20, then minus 40 goes below zero, so a TM is given.
     */
    private static ItemStack defeatReward(JsonObject rewards, List<String> gemTypes, List<String> tmTypes, JsonArray bonusItems) {
        float gemWeight = gemTypes.isEmpty() ? 0.0F : Math.max(0.0F, getFloat(rewards, "gemChance", 50.0F));
        float tmWeight = Math.max(0.0F, getFloat(rewards, "tmChance", 40.0F));
        float blockWeight = gemTypes.isEmpty() ? 0.0F : Math.max(0.0F, getFloat(rewards, "gemBlockChance", 10.0F));
        float bonusWeight = bonusItems == null ? 0.0F : Math.max(0.0F, getFloat(rewards, "bonusChance", 30.0F));
        float total = gemWeight + tmWeight + blockWeight + bonusWeight;
        ItemStack reward = ItemStack.EMPTY;
        if (total > 0.0F) {
            float roll = random.nextFloat() * total;
            if ((roll -= gemWeight) < 0.0F) {
                reward = gemReward(rewards, gemTypes);
            } else if ((roll -= tmWeight) < 0.0F) {
                reward = CobblemonRewards.randomTm(tmTypes);
            } else if ((roll -= blockWeight) < 0.0F) {
                reward = CobblemonRewards.gemBlockStack(gemTypes.get(0));
            } else {
                reward = CobblemonRewards.randomItemFrom(bonusItems, 1);
            }
        }
        // If the pick produced nothing and gem types exist, at least gemMin gems (minimum 1) are
        // given instead.
        if (reward.isEmpty() && !gemTypes.isEmpty()) {
            reward = CobblemonRewards.gemStack(gemTypes.get(0), Math.max(1, getInt(rewards, "gemMin", 3)));
        }
        return reward;
    }

    /**
     * With gem types, a gem stack is always included. TM, gem block and bonus each then get an
     * independent roll with the same chance keys that defeatReward uses as weights.
     */
    private static List<ItemStack> captureLoot(JsonObject rewards, List<String> gemTypes, List<String> tmTypes, JsonArray bonusItems) {
        List<ItemStack> loot = new ArrayList<>();
        if (!gemTypes.isEmpty()) loot.add(gemReward(rewards, gemTypes));
        if (CobblemonRewards.roll(getFloat(rewards, "tmChance", 40.0F))) loot.add(CobblemonRewards.randomTm(tmTypes));
        if (!gemTypes.isEmpty() && CobblemonRewards.roll(getFloat(rewards, "gemBlockChance", 10.0F))) {
            loot.add(CobblemonRewards.gemBlockStack(gemTypes.get(0)));
        }
        if (bonusItems != null && CobblemonRewards.roll(getFloat(rewards, "bonusChance", 30.0F))) {
            loot.add(CobblemonRewards.randomItemFrom(bonusItems, 1));
        }
        return loot;
    }

    /**
     * Picks one gem type at random; callers only call this with a non-empty list.
     */
    private static ItemStack gemReward(JsonObject rewards, List<String> gemTypes) {
        int amount = CobblemonRewards.randomBetween(getInt(rewards, "gemMin", 3), getInt(rewards, "gemMax", 6));
        return CobblemonRewards.gemStack(gemTypes.get(random.nextInt(gemTypes.size())), amount);
    }

    // --- helpers -----------------------------------------------------------

    private static String normalizeSpeciesName(String input) {
        // Example: "Mr. Mime" becomes "mr. mime", then "mr.mime" once spaces go, then "mrmime"
        // once characters outside a–z, 0–9 and '-' are stripped. Two symbol characters become "f"
        // and "m" before that strip.
        if (input == null || input.isBlank()) return "";
        return input.toLowerCase(Locale.ROOT)
                .replace(" ", "")
                .replace("_", "")
                .replace("\u2640", "f")
                .replace("\u2642", "m")
                .replaceAll("[^a-z0-9\\-]", "");
    }

    /**
     * Returns the fallback for a null object, a missing key, or a value that cannot be read as the
     * requested type; the same holds for getFloat and getBoolean.
     */
    private static int getInt(JsonObject json, String key, int fallback) {
        try { return json != null && json.has(key) ? json.get(key).getAsInt() : fallback; } catch (Exception e) { return fallback; }
    }

    private static float getFloat(JsonObject json, String key, float fallback) {
        try { return json != null && json.has(key) ? json.get(key).getAsFloat() : fallback; } catch (Exception e) { return fallback; }
    }

    private static boolean getBoolean(JsonObject json, String key, boolean fallback) {
        try { return json != null && json.has(key) ? json.get(key).getAsBoolean() : fallback; } catch (Exception e) { return fallback; }
    }

    /**
     * State of one boss-bar encounter. The radius is stored squared for the distance checks in
     * onServerTick.
     */
    private static final class Encounter {
        final ServerLevel world;
        final PokemonEntity entity;
        final Pokemon pokemon;
        final ServerBossEvent bossBar;
        final double radiusSq;
        final long expiresAt;
        /**
         * Level last written into the bar's name; starts at the spawn level and changes when the
         * Pokémon's level differs.
         */
        int shownLevel;

        Encounter(ServerLevel world, PokemonEntity entity, Pokemon pokemon, ServerBossEvent bossBar, int radius, long expiresAt) {
            this.world = world;
            this.entity = entity;
            this.pokemon = pokemon;
            this.bossBar = bossBar;
            this.radiusSq = (double) radius * radius;
            this.expiresAt = expiresAt;
            this.shownLevel = pokemon.getLevel();
        }
    }
}
