/*
 * Holds two JSON objects, the jar's bundled settings and the user's file, and load replaces both.
 * isEnabled looks a key up in the user's file first and falls back to the defaults. The named
 * getters are fixed keys over it.
 */
package net.briretra.luckblockcobblemon.config;

import com.google.gson.JsonObject;

/**
 * settings.json of the mod config folder: boolean switches, where a key the user's file lacks takes
 * the bundled default's value.
 */
public final class LuckyBlockSettingsConfig {
    private static final String FILE = "settings.json";

    /**
     * Both start empty, so every isEnabled call answers false until load has run.
     */
    private static JsonObject settings = new JsonObject();
    private static JsonObject defaults = new JsonObject();

    private LuckyBlockSettingsConfig() {
    }

    public static void load() {
        // Defaults come from the jar, not the written file. A user file seeded earlier therefore
        // still falls back to keys the bundled default gains later.
        defaults = LuckyBlockConfigManager.loadBundledObject(FILE);
        settings = LuckyBlockConfigManager.loadOrCreate(FILE);
    }

    public static boolean isEnabled(String key) {
        // Example: user {"autoUpgradePools": false} with default true gives false. A key absent
        // from both objects gives false.
        JsonObject source = settings.has(key) ? settings : defaults;
        return source.has(key) && source.get(key).getAsBoolean();
    }

    public static boolean isPocketWorldgenEnabled() {
        return isEnabled("enablePocketWorldgen");
    }

    public static boolean isAutoUpgradePoolsEnabled() {
        return isEnabled("autoUpgradePools");
    }

    public static boolean areAlphaEventsEnabled() {
        return isEnabled("enableAlphaEvents");
    }

    public static boolean isBreakCreativeLuckyBlockEnabled() {
        return isEnabled("breakCreativeLuckyBlock");
    }
}
