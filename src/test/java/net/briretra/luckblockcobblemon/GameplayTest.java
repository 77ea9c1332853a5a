/*
 * Drives the mod end to end through Host with text actions such as place, break, tick, capture and
 * op, on both loaders. It then checks the returned log for drops, alpha spawns, boss bar timing,
 * placed structure blocks and break rules. Each test writes its own settings.json and default pool
 * into a JUnit temp directory through play, so runs share no config.
 */
package net.briretra.luckblockcobblemon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class GameplayTest {
    /**
     * Both actions target 2 64 2, so BREAK hits the lucky block that PLACE put down.
     */
    private static final String PLACE = "place 2 64 2 luckblockcobblemon:luck_block_vanilla";
    private static final String BREAK = "break 2 64 2";
    private static final String POKE_BALL = "{\"type\": \"cobblemon_allitems\", \"chance\": 1, \"items\": [\"cobblemon:poke_ball\"]}";
    /**
     * Left open after a trailing comma, so each test appends its own fields and the closing brace.
     */
    private static final String CHARIZARD = "{\"type\": \"alpha_cobblemonp\", \"chance\": 1, \"pokemons\": [\"charizard\"], ";

    /** Runs the actions with the settings and a pool of the given events at level 20. */
    private static String play(Path dir, String loader, String settings, String events, String... actions) throws Exception {
        Host.config(dir, "settings.json", settings);
        Host.config(dir, "pools/default.json",
                "{\"appliedUpgrades\": [\"0.2.0\"], \"minLevel\": 20, \"maxLevel\": 20, \"events\": [" + events + "]}");
        return Host.run(dir, loader, actions);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "{\"type\": \"cobblemon_allitems\", \"chance\": 5, \"min\": 2, \"max\": 2, \"items\": [\"cobblemon:poke_ball\"]} | [drop] 2x cobblemon:poke_ball at 2 64 2 | 1",
            "{\"type\": \"tm\", \"chance\": 5, \"min\": 2, \"max\": 2} | [drop] 1x cobblemon:tm_ | 2",
            "{\"type\": \"alpha_cobblemonp\", \"chance\": 5, \"pokemons\": [\"charmander\"]} | Alpha spawned: Charmander lvl 25 | 1"})
    void eachEventTypeRunsFromAOneEventPool(String event, String expected, int times, @TempDir Path dir) throws Exception {
        // The tm row counts occurrences of "1x cobblemon:tm_" and expects two of them with min and
        // max 2. The allitems row expects one "2x" drop line.
        assertEquals(times, Host.count(play(dir, "fabric", "{}", event, PLACE, BREAK), expected));
    }

    @Test
    void creativeBreaksRunTheEventOnlyWhenTheSettingAllowsIt(@TempDir Path dir) throws Exception {
        // Separate subfolders keep the two runs' settings and pools apart within one temp dir.
        String plain = play(dir.resolve("off"), "fabric", "{}", POKE_BALL, "gamemode creative", PLACE, BREAK);
        String allowed = play(dir.resolve("on"), "fabric", "{\"breakCreativeLuckyBlock\": true}", POKE_BALL, "gamemode creative", PLACE, BREAK);

        // With default settings a creative break removes the block but produces no drop.
        assertTrue(plain.contains("[host] broke luckblockcobblemon:luck_block_vanilla") && !plain.contains("[drop]"), plain);
        assertTrue(allowed.contains("[drop] 1x cobblemon:poke_ball"), allowed);
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "{\"type\": \"alpha_cobblemonp\", \"chance\": 5, \"pokemons\": [\"charmander\"]}, {\"type\": \"mystery\", \"chance\": 5},"
            + " {\"type\": \"cobblemon_allitems\", \"chance\": 0, \"items\": [\"cobblemon:poke_ball\"]}, {\"type\": \"cobblemon_allitems\", \"chance\": 5}"})
    void nothingRunsWithoutARunnableEvent(String events, @TempDir Path dir) throws Exception {
        // enableAlphaEvents is set to false here so the alpha entry is one of the rejected cases.
        String out = play(dir, "fabric", "{\"enableAlphaEvents\": false}", events, PLACE, BREAK);

        assertTrue(out.contains("No runnable event") && !out.contains("Lucky event:"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void alphaScalesWithThePartyLeadsAHerdAndKeepsItsBarUntilItExpires(String loader, @TempDir Path dir) throws Exception {
        // shinyChance 100 makes the spawn shiny. bossBarSeconds 1 and herd min and max 2 fix the
        // bar's lifetime and the herd size checked below.
        String out = play(dir, loader, "{}", CHARIZARD + "\"shinyChance\": 100, \"bossBarSeconds\": 1, \"herd\": {\"min\": 2, \"max\": 2}}",
                "party charmander 40", PLACE, BREAK, "status", "tick 10", "tick 20");

        assertTrue(out.contains("[client] ClientboundSetSubtitleTextPacket[text=An Alpha Charizard awakens at Lv. 43]"), out);
        assertTrue(out.contains("[status] entity wild alpha shiny Charizard lv 43"), out);
        // "Charm" skips the alpha line, which reads "alpha shiny Charizard", so only the two herd
        // members are counted.
        assertEquals(2, Host.count(out, "[status] entity wild shiny Charm"), out);
        int shown = out.indexOf("[bossbar] shown: Alpha Charizard - Lv. 43");
        int hidden = out.indexOf("[bossbar] hidden: Alpha Charizard - Lv. 43");
        // The bar must appear after the first tick action and before the second, and disappear
        // after the second but before the server stops.
        assertTrue(shown > out.indexOf("> tick 10") && shown < out.indexOf("> tick 20"), out);
        assertTrue(hidden > out.indexOf("> tick 20") && hidden < out.indexOf("[host] server stopped"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void captureGivesTheFullLootOnceAndStoppingClearsTheBar(String loader, @TempDir Path dir) throws Exception {
        String out = play(dir, loader, "{}", CHARIZARD + "\"rewards\": {\"gemTypes\": [\"fire\"], \"gemMin\": 3, \"gemMax\": 3,"
                + " \"tmChance\": 100, \"gemBlockChance\": 100}}", PLACE, BREAK, "tick 10", "capture", "status");

        // gemMin and gemMax of 3, with tmChance and gemBlockChance of 100, make the reward line
        // fixed, so it can be matched exactly once.
        assertEquals(1, Host.count(out, "[chat] You captured the Alpha Charizard! Rewards: 3x item.cobblemon.fire_gem, 1x item.cobblemon.tm_"), out);
        assertTrue(out.contains(", 1x item.cobblemon.fire_gem_block\n") && !out.contains("You defeated"), out);
        assertTrue(out.contains("inventory: 3x cobblemon:fire_gem, 1x cobblemon:tm_"), out);
        // The bar is hidden only after the status action that follows the capture.
        assertTrue(out.indexOf("[bossbar] hidden: Alpha Charizard") > out.indexOf("> status"), out);
    }

    @Test
    void aWonBattlePaysOneReward(@TempDir Path dir) throws Exception {
        // Defeating twice checks that a second defeat pays nothing more.
        String out = play(dir, "fabric", "{}", CHARIZARD + "\"rewards\": {}}", PLACE, BREAK, "defeat", "defeat");

        assertTrue(out.matches("(?s).*\\[chat] You defeated the Alpha Charizard! Reward: \\d+x [^,\\n]+\\n.*"), out);
        assertEquals(1, Host.count(out, "You defeated"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void spawnLuckOrNotPlacesTheTemplateBlendedIntoTheTerrainForOpsOnly(String loader, @TempDir Path dir) throws Exception {
        // The first /spawnluckornot runs before op 1 and must be refused, so the chat line is
        // expected only once.
        String out = Host.run(dir, loader, "/spawnluckornot", "blocks 0 64 3 2 65 5", "op 1", "/spawnluckornot");

        assertEquals(1, Host.count(out, "[chat] Tentando spawnar luckornot!"), out);
        // The player faces south, so the template's corner lands three blocks south of its feet.
        for (int x = 0; x <= 2; x++) {
            for (int z = 3; z <= 5; z++) {
                // All nine cells of the template's bottom layer, from x 0 to 2 and z 3 to 5 at y
                // 64, must end up as grass after blending.
                assertTrue(out.contains("[block] " + x + " 64 " + z + " minecraft:grass_block"), out);
            }
        }
        // The lucky block sits one layer up at the centre of that 3 by 3 area.
        assertTrue(out.contains("[block] 1 65 4 luckblockcobblemon:luck_block_vanilla"), out);
        assertTrue(out.contains("[command] Unknown or incomplete command: spawnluckornot"), out);
    }

    @Test
    void obsidianLeafBreaksOnlyWithAnAxeAndTheTrapdoorPlaces(@TempDir Path dir) throws Exception {
        // The first break with an empty hand must fail, and the second, holding a diamond axe,
        // must succeed. The trapdoor is then placed to check its placed state.
        String out = Host.run(dir, "fabric", "place 3 64 3 luckblockcobblemon:obsidian_leaf", "break 3 64 3",
                "hold minecraft:diamond_axe", "break 3 64 3", "place 4 64 4 luckblockcobblemon:custom_trapdoor");

        assertTrue(out.contains("[host] cannot break luckblockcobblemon:obsidian_leaf at 3 64 3"), out);
        assertTrue(out.contains("[host] broke luckblockcobblemon:obsidian_leaf at 3 64 3"), out);
        // The trapdoor reports facing=north after placement.
        assertTrue(out.contains("[host] placed luckblockcobblemon:custom_trapdoor[facing=north] at 4 64 4"), out);
    }
}
