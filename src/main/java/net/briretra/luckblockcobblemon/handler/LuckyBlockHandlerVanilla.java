/*
 * Keeps the parsed default pool in a static field that loadConfig replaces. handleLuckEvent keeps
 * the pool's events that have a positive chance and pass canRun, then draws one by weight. run
 * dispatches on the event type: an alpha spawn, a TM drop, or an item drop. The pool's own
 * minLevel and maxLevel set the alpha's level.
 */
package net.briretra.luckblockcobblemon.handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.briretra.luckblockcobblemon.config.LuckyBlockConfigManager;
import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.briretra.luckblockcobblemon.config.PoolUpgrader;
import net.briretra.luckblockcobblemon.util.CobblemonRewards;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/**
 * Runs the vanilla lucky block: one event drawn by its chance weight from pools/default.json.
 */
public final class LuckyBlockHandlerVanilla {
    private static final String POOL = "pools/default.json";
    private static final String ALLITEMS = "cobblemon_allitems";
    private static final String TM = "tm";

    /**
     * Until loadConfig runs, getEvents finds nothing, so handleLuckEvent logs and returns.
     */
    private static JsonObject pool = new JsonObject();

    private LuckyBlockHandlerVanilla() {
    }

    /** Loads the default pool, upgrading an older one once. */
    public static void loadConfig() {
        JsonObject root = LuckyBlockConfigManager.loadOrCreate(POOL);
        // Runs after loadOrCreate, so a file seeded just now goes through the same upgrade as an
        // old one. pool is assigned only after both calls return, so an exception leaves the
        // previous pool in use.
        PoolUpgrader.upgrade(LuckyBlockConfigManager.rootDir().resolve(POOL), root, POOL,
                PoolUpgrader.DEFAULT_ALLITEMS_ADDITIONS, List.of("minLevel", "maxLevel"));
        pool = root;
    }

    public static boolean isBreakCreativeAllowed() {
        return LuckyBlockSettingsConfig.isBreakCreativeLuckyBlockEnabled();
    }

    /**
     * Runs one event drawn by chance among those that can run; tier 0 is the regular lucky block.
     */
    public static void handleLuckEvent(ServerLevel level, BlockPos pos, int tier, RandomSource random) {
        List<JsonObject> events = new ArrayList<>();
        double total = 0.0D;
        for (JsonElement element : LuckyBlockConfigManager.getEvents(pool)) {
            JsonObject event = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
            // Entries that are not objects, that lack a positive chance, or that fail canRun are
            // left out before total is summed, so they can never be drawn.
            if (event != null && chance(event) > 0.0D && canRun(event)) {
                events.add(event);
                total += chance(event);
            }
        }
        if (events.isEmpty()) {
            System.out.println("[LuckyBlockCobblemon] No runnable event in " + POOL + "; nothing happens.");
            return;
        }

        // Weighted draw example: chances 5, 3 and 2 give a total of 10. With a roll of 6.5,
        // subtracting 5 leaves 1.5 and subtracting 3 leaves -1.5, so the second event wins. A roll
        // in [0, 5) picks the first.
        double roll = random.nextDouble() * total;
        // Starting from the last event covers floating-point rounding where roll never drops below
        // zero.
        JsonObject picked = events.get(events.size() - 1);
        for (JsonObject event : events) {
            roll -= chance(event);
            if (roll < 0.0D) {
                picked = event;
                break;
            }
        }
        run(level, pos, picked);
    }

    private static void run(ServerLevel level, BlockPos pos, JsonObject event) {
        // type is present here because canRun accepts only the three known type strings.
        String type = event.get("type").getAsString();
        System.out.println("[LuckyBlockCobblemon] Lucky event: " + type);
        if (AlphaLuckEvent.EVENT_TYPE.equals(type)) {
            // The level range comes from the pool, not the event, and defaults to 20 to 50 when
            // the pool omits it.
            int eventLevel = CobblemonRewards.randomBetween(getInt(pool, "minLevel", 20), getInt(pool, "maxLevel", 50));
            AlphaLuckEvent.spawn(level, pos, event, "default", eventLevel);
        } else if (TM.equals(type)) {
            CobblemonRewards.dropRandomTms(level, pos, event, null);
        } else {
            // min and max default to 1, so an allitems event without them drops a single item.
            int amount = CobblemonRewards.randomBetween(getInt(event, "min", 1), getInt(event, "max", 1));
            Block.popResource(level, pos, CobblemonRewards.randomItemFrom(event.getAsJsonArray("items"), amount));
        }
    }

    private static boolean canRun(JsonObject event) {
        String type = event.has("type") ? event.get("type").getAsString() : "";
        if (AlphaLuckEvent.EVENT_TYPE.equals(type)) {
            return AlphaLuckEvent.isEnabled();
        }
        // An allitems event needs a non-empty items array, which run then draws from.
        if (ALLITEMS.equals(type)) {
            return event.has("items") && event.get("items").isJsonArray() && !event.getAsJsonArray("items").isEmpty();
        }
        // tm needs no further fields. Any other or missing type is rejected.
        return TM.equals(type);
    }

    private static double chance(JsonObject event) {
        // A missing chance counts as 0, which keeps the event out of the draw.
        return event.has("chance") ? event.get("chance").getAsDouble() : 0.0D;
    }

    private static int getInt(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }
}
