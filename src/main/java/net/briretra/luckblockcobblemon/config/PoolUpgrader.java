package net.briretra.luckblockcobblemon.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Upgrades an existing pool file so it picks up content newly shipped in the
 * bundled pool. Only runs when pool auto-upgrade is enabled in the settings.
 *
 * The upgrade runs once, tracked by an {@code appliedUpgrades} marker, and a
 * {@code .pre-0.2.0.bak} backup is taken before the file is rewritten.
 *
 * <ol><li>Event seeding: any event in the bundled pool whose
 *     {@code upgradeId} is absent from the user's pool is appended.
 *     Events with no {@code upgradeId} are never seeded, since without an
 *     identity there is no dedup key.</li>
 *     <li>Item seeding: ids from the given list are appended to the
 *     {@code items} arrays of existing {@code cobblemon_allitems} events.</li>
 *     <li>Top-level seeding: the given keys missing from the user's file are
 *     copied from the bundled one.</li></ol>
 */
public final class PoolUpgrader {

    /** Marker written to {@code appliedUpgrades} once this upgrade has run. */
    public static final String CURRENT_UPGRADE = "0.2.0";

    private static final String APPLIED_KEY = "appliedUpgrades";
    private static final Logger LOGGER = Logger.getLogger(PoolUpgrader.class.getName());

    /**
     * Item ids appended to existing cobblemon_allitems events during the upgrade.
     */
    public static final List<String> DEFAULT_ALLITEMS_ADDITIONS = List.of(
            "cobblemon:blank_tm",
            "cobblemon:tm_machine",
            "cobblemon:deepslate_crystal_core",
            "cobblemon:normal_gem_cluster",
            "cobblemon:fire_gem_cluster",
            "cobblemon:water_gem_cluster",
            "cobblemon:electric_gem_cluster",
            "cobblemon:grass_gem_cluster",
            "cobblemon:ice_gem_cluster",
            "cobblemon:fighting_gem_cluster",
            "cobblemon:poison_gem_cluster",
            "cobblemon:ground_gem_cluster",
            "cobblemon:flying_gem_cluster",
            "cobblemon:psychic_gem_cluster",
            "cobblemon:bug_gem_cluster",
            "cobblemon:rock_gem_cluster",
            "cobblemon:ghost_gem_cluster",
            "cobblemon:dragon_gem_cluster",
            "cobblemon:dark_gem_cluster",
            "cobblemon:steel_gem_cluster",
            "cobblemon:fairy_gem_cluster",
            "cobblemon:voltaconia",
            "cobblemon:verdroot",
            "cobblemon:mistleaf",
            "cobblemon:lucibell",
            "cobblemon:pomohana",
            "cobblemon:pauvillea",
            "cobblemon:lobaila",
            "cobblemon:wistensu",
            "cobblemon:disc_shelf",
            "cobblemon:white_plaque",
            "cobblemon:light_gray_plaque",
            "cobblemon:gray_plaque",
            "cobblemon:black_plaque",
            "cobblemon:brown_plaque",
            "cobblemon:red_plaque",
            "cobblemon:orange_plaque",
            "cobblemon:yellow_plaque",
            "cobblemon:lime_plaque",
            "cobblemon:green_plaque",
            "cobblemon:cyan_plaque",
            "cobblemon:light_blue_plaque",
            "cobblemon:blue_plaque",
            "cobblemon:purple_plaque",
            "cobblemon:magenta_plaque",
            "cobblemon:pink_plaque");

    private PoolUpgrader() {}

    public static void upgrade(Path file, JsonObject userRoot, String bundledResource,
                               List<String> allItemsAdditions, List<String> newTopLevelKeys) {
        // Returns without writing anything or setting the marker, so the upgrade is tried again on
        // a later load once these conditions hold.
        if (userRoot == null || file == null || !LuckyBlockSettingsConfig.isAutoUpgradePoolsEnabled()) {
            return;
        }
        // The marker makes this a one-time run: content added to the bundled pool later is not
        // seeded under the same CURRENT_UPGRADE.
        if (hasUpgrade(userRoot, CURRENT_UPGRADE)) {
            return;
        }
        JsonObject bundled = LuckyBlockConfigManager.loadBundledObject(bundledResource);
        // No marker is written here either, so a missing bundled resource leads to a retry next
        // time.
        if (bundled == null) {
            return;
        }

        int addedEvents = 0;
        int addedItems = 0;
        int addedKeys = 0;

        // With no events array, event and item seeding are skipped, but top-level seeding, backup
        // and the marker still happen.
        JsonArray userEvents = findEventsArray(userRoot);
        if (userEvents != null) {
            // Event seeding, gated by identity rather than content. Events
            // without an upgradeId are skipped.
            Set<String> existingIds = new HashSet<>();
            for (JsonElement element : userEvents) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }
                JsonObject event = element.getAsJsonObject();
                if (event.has("upgradeId")) {
                    existingIds.add(event.get("upgradeId").getAsString());
                }
            }

            for (JsonElement element : LuckyBlockConfigManager.getEvents(bundled)) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }
                JsonObject event = element.getAsJsonObject();
                if (!event.has("upgradeId")) {
                    continue;
                }
                String id = event.get("upgradeId").getAsString();
                // add() returning false also drops duplicate ids inside the bundled pool. deepCopy
                // keeps the user tree from sharing nodes with the bundled one.
                if (existingIds.add(id)) {
                    userEvents.add(event.deepCopy());
                    addedEvents++;
                }
            }

            // Runs after event seeding, so newly seeded cobblemon_allitems events are topped up
            // too. Example: an event that already lists blank_tm receives the other 45 of the 46
            // default ids. Two such events lacking all of them add 92.
            if (allItemsAdditions != null && !allItemsAdditions.isEmpty()) {
                for (JsonElement eventElement : userEvents) {
                    if (eventElement == null || !eventElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject event = eventElement.getAsJsonObject();
                    if (!event.has("type") || !"cobblemon_allitems".equals(event.get("type").getAsString())) {
                        continue;
                    }
                    if (!event.has("items") || !event.get("items").isJsonArray()) {
                        continue;
                    }
                    JsonArray items = event.getAsJsonArray("items");
                    Set<String> present = new HashSet<>();
                    for (JsonElement item : items) {
                        if (item != null && item.isJsonPrimitive()) {
                            present.add(item.getAsString());
                        }
                    }
                    for (String id : allItemsAdditions) {
                        // The present set skips ids already in the array and repeats within the
                        // additions list.
                        if (present.add(id)) {
                            items.add(id);
                            addedItems++;
                        }
                    }
                }
            }
        }

        // Top-level seeding: fill in whichever of the given keys the user's
        // file doesn't have yet, leaving their existing values untouched.
        if (newTopLevelKeys != null) {
            for (String key : newTopLevelKeys) {
                // A key missing from the bundled file is skipped, and existing user values are
                // never overwritten.
                if (!userRoot.has(key) && bundled.has(key)) {
                    userRoot.add(key, bundled.get(key).deepCopy());
                    addedKeys++;
                }
            }
        }

        // The backup comes before the rewrite. If it fails, the failure is only logged and the
        // write still goes ahead.
        backupOnce(file);
        // Marked even when nothing was added, so the run is never repeated.
        markUpgrade(userRoot, CURRENT_UPGRADE);
        LuckyBlockConfigManager.writeJson(file, userRoot);
        LOGGER.info("[LuckyBlockConfig] Upgraded " + file.getFileName() + " to " + CURRENT_UPGRADE
                + " (events added: " + addedEvents + ", items added: " + addedItems
                + ", keys added: " + addedKeys + ").");
    }

    /**
     * The first matching array wins, in the order events, luckPool, pool.
     */
    static JsonArray findEventsArray(JsonObject root) {
        if (root.has("events") && root.get("events").isJsonArray()) {
            return root.getAsJsonArray("events");
        }
        if (root.has("luckPool") && root.get("luckPool").isJsonArray()) {
            return root.getAsJsonArray("luckPool");
        }
        if (root.has("pool") && root.get("pool").isJsonArray()) {
            return root.getAsJsonArray("pool");
        }
        return null;
    }

    private static boolean hasUpgrade(JsonObject root, String upgrade) {
        if (!root.has(APPLIED_KEY) || !root.get(APPLIED_KEY).isJsonArray()) {
            return false;
        }
        for (JsonElement element : root.getAsJsonArray(APPLIED_KEY)) {
            // Non-primitive entries are ignored when looking for the marker.
            if (element != null && element.isJsonPrimitive() && upgrade.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static void markUpgrade(JsonObject root, String upgrade) {
        // Existing markers are kept. A non-array value under the key is replaced by a fresh array.
        JsonArray applied = root.has(APPLIED_KEY) && root.get(APPLIED_KEY).isJsonArray()
                ? root.getAsJsonArray(APPLIED_KEY)
                : new JsonArray();
        applied.add(upgrade);
        root.add(APPLIED_KEY, applied);
    }

    /** One-time {@code .pre-0.2.0.bak} copy of the file before it is rewritten. */
    private static void backupOnce(Path file) {
        try {
            if (!Files.exists(file)) {
                return;
            }
            // The suffix is fixed rather than derived from CURRENT_UPGRADE. An existing backup is
            // never overwritten, so the earliest copy survives.
            Path backup = file.resolveSibling(file.getFileName().toString() + ".pre-0.2.0.bak");
            if (!Files.exists(backup)) {
                Files.copy(file, backup, StandardCopyOption.COPY_ATTRIBUTES);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "[LuckyBlockConfig] Could not back up " + file + " before upgrading.", e);
        }
    }
}
