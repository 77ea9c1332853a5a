/*
 * Finds the mod's config folder under the loader's config directory and creates it with a pools
 * subfolder. It reads JSON config files as objects, and when a file is missing it first seeds it
 * from the jar's bundled copy. loadOrCreate turns I/O errors into UncheckedIOException.
 * loadBundledObject answers null and writeJson only logs.
 */
package net.briretra.luckblockcobblemon.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.luckblockcobblemon.platform.Platform;

/**
 * The mod config folder. Each file's bundled default sits at the same relative path under
 * luckblockcobblemon/defaults/.
 */
public final class LuckyBlockConfigManager {
    /**
     * The leading slash makes getResourceAsStream resolve from the classpath root instead of this
     * class's package.
     */
    private static final String BUNDLED_ROOT = "/luckblockcobblemon/defaults/";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private LuckyBlockConfigManager() {
    }

    /**
     * The folder is named luckyblockcobblemon, not MOD_ID.
     */
    public static Path rootDir() {
        return Platform.get().configDir().resolve("luckyblockcobblemon");
    }

    public static void ensureDirectories() {
        try {
            // createDirectories also creates rootDir, and it does not fail when the folders
            // already exist.
            Files.createDirectories(rootDir().resolve("pools"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Null when the jar holds no such default. */
    public static JsonObject loadBundledObject(String resource) {
        try (InputStream in = LuckyBlockConfigManager.class.getResourceAsStream(BUNDLED_ROOT + resource)) {
            // Only IOException is caught. Malformed JSON, or a top level that is not an object,
            // throws from here.
            return in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads a config file, first writing its bundled default when it is missing. */
    public static JsonObject loadOrCreate(String resource) {
        ensureDirectories();
        Path file = rootDir().resolve(resource);
        try {
            if (Files.notExists(file)) {
                // writeJson logs instead of throwing. If the write fails, the readString below is
                // what raises the error.
                writeJson(file, loadBundledObject(resource));
                System.out.println("[LuckyBlockConfig] Created " + file + " from the bundled default.");
            }
            // The whole file is read as UTF-8 and must be a single JSON object at the top.
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The pool's events array as PoolUpgrader finds it, or an empty one. */
    public static JsonArray getEvents(JsonObject root) {
        // A null root skips PoolUpgrader entirely.
        JsonArray events = root == null ? null : PoolUpgrader.findEventsArray(root);
        // Callers can iterate without a null check. The fresh empty array is not attached to root.
        return events == null ? new JsonArray() : events;
    }

    public static void writeJson(Path file, JsonObject root) {
        try {
            // Pretty printing keeps rewritten files readable for users who edit them.
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("[LuckyBlockConfig] Could not write " + file + ": " + e.getMessage());
        }
    }
}
