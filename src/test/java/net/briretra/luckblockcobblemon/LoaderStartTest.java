/*
 * End-to-end checks that start the host through Host.run in a temporary game directory and read
 * both its console output and the config folder it leaves behind. The first two tests generate a
 * chunk and list its blocks on each loader, with and without the settings that switch off the
 * recipe and pocket worldgen. The last two seed an older pool file and check that a start either
 * upgrades it once with a backup or leaves it untouched while auto-upgrade is off.
 */
package net.briretra.luckblockcobblemon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class LoaderStartTest {
    /**
     * Chunk 3,3 covers block x and z from 48 to 63 (3 × 16 = 48, 48 + 15 = 63), so CHUNK_3_3 spans
     * exactly that square at height 64.
     */
    private static final String GEN = "gen 3 3";
    private static final String CHUNK_3_3 = "blocks 48 64 48 63 64 63";
    /**
     * A pool with no minLevel and no appliedUpgrades and one event of two items; the upgrade tests
     * expect a start to treat it as predating 0.2.0.
     */
    private static final String OLD_POOL = "{\"events\": [{\"type\": \"cobblemon_allitems\", \"chance\": 50,"
            + " \"items\": [\"cobblemon:poke_ball\", \"cobblemon:blank_tm\"]}]}";

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void startRegistersContentWritesConfigAndGeneratesPocketBlocks(String loader, @TempDir Path dir) throws Exception {
        String out = Host.run(dir, loader, GEN, CHUNK_3_3);

        // Fabric prints nine registration lines and NeoForge ten; Host.count tallies every
        // occurrence of the loader's tag, so one more or one fewer registration fails here.
        assertEquals(loader.equals("fabric") ? 9 : 10, Host.count(out, "[" + loader + "] registered "), out);
        assertTrue(out.contains("registered minecraft:worldgen/structure_processor luckblockcobblemon:adaptive_block_processor"), out);
        assertTrue(out.contains("[tab] luckblockcobblemon:luckblockcobblemon \"Lucky Block Cobblemon\" icon luckblockcobblemon:luck_block_vanilla: "
                + "luckblockcobblemon:luck_block_vanilla, luckblockcobblemon:obsidian_leaf, luckblockcobblemon:custom_trapdoor"), out);
        assertTrue(out.contains("[data] recipe luckblockcobblemon:luck_block_vanilla loaded"), out);
        // This is true outright for neoforge; for fabric the client entrypoint line must be
        // followed directly by the data generator entrypoint line.
        assertTrue(!loader.equals("fabric") || out.contains("fabric.LuckBlockCobblemonFabricClient\n[fabric] entrypoint fabric-datagen "), out);
        assertTrue(out.contains("[gen] chunk 3 3: luckblockcobblemon:pocket_lucky_block placed"), out);
        // (?s) lets .* cross newlines, so this finds a block line at y 64 anywhere in the output
        // that names the vanilla luck block.
        assertTrue(out.matches("(?s).*\\[block] \\d+ 64 \\d+ luckblockcobblemon:luck_block_vanilla.*"), out);
        Path config = dir.resolve("config/luckyblockcobblemon");
        // A start with an empty config folder writes the default files, so these checks read them
        // from disk rather than from the output.
        assertTrue(Files.readString(config.resolve("settings.json")).contains("\"breakCreativeLuckyBlock\": false"));
        assertTrue(Files.readString(config.resolve("pools/default.json")).contains("\"alpha_cobblemonp\""));
        assertTrue(Files.readString(config.resolve("README.txt")).contains("Capturing the Alpha gives the full loot"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void settingsSwitchOffTheRecipeAndPocketWorldgen(String loader, @TempDir Path dir) throws Exception {
        // Written before the start so the host reads these two switches instead of its defaults.
        Host.config(dir, "settings.json", "{\"enableVanillaRecipe\": false, \"enablePocketWorldgen\": false}");

        String out = Host.run(dir, loader, GEN, CHUNK_3_3);

        assertTrue(out.contains("[data] recipe luckblockcobblemon:luck_block_vanilla skipped by its conditions"), out);
        // With pocket worldgen off, no line tagged gen or block may appear anywhere in the output.
        assertFalse(out.contains("[gen]") || out.contains("[block]"), out);
    }

    @Test
    void olderPoolGainsTheNewContentOnceAndKeepsABackup(@TempDir Path dir) throws Exception {
        Path pool = Host.config(dir, "pools/default.json", OLD_POOL);

        // With no actions, the only console input is stop, so any change to the pool comes from
        // startup alone.
        Host.run(dir, "fabric");

        // The backup must hold the seeded text exactly.
        assertEquals(OLD_POOL, Files.readString(pool.resolveSibling("default.json.pre-0.2.0.bak")));
        JsonObject upgraded = JsonParser.parseString(Files.readString(pool)).getAsJsonObject();
        JsonArray events = upgraded.getAsJsonArray("events");
        // The new events are appended after the existing one: tm lands at index 1 and
        // alpha_cobblemonp at index 2.
        assertEquals("tm", events.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("alpha_cobblemonp", events.get(2).getAsJsonObject().get("type").getAsString());
        // blank_tm was listed already: 45 of the 46 additions are new.
        assertEquals(2 + 45, events.get(0).getAsJsonObject().getAsJsonArray("items").size());
        // The upgrade also sets minLevel and records itself in appliedUpgrades.
        assertEquals(20, upgraded.get("minLevel").getAsInt());
        assertEquals("[\"0.2.0\"]", upgraded.get("appliedUpgrades").toString());
        String once = Files.readString(pool);
        // A second start must leave the file identical, so the upgrade is applied only once per
        // pool.
        Host.run(dir, "fabric");
        assertEquals(once, Files.readString(pool));
    }

    @Test
    void olderPoolStaysAsItIsWhileAutoUpgradeIsOff(@TempDir Path dir) throws Exception {
        Host.config(dir, "settings.json", "{\"autoUpgradePools\": false}");
        Path pool = Host.config(dir, "pools/default.json", OLD_POOL);

        Host.run(dir, "neoforge");

        // With autoUpgradePools false, the pool keeps its exact text and no backup file is
        // written.
        assertEquals(OLD_POOL, Files.readString(pool));
        assertFalse(Files.exists(pool.resolveSibling("default.json.pre-0.2.0.bak")));
    }
}
