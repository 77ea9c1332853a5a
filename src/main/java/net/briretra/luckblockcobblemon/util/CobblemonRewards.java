/*
 * Builds Cobblemon reward stacks from JSON config: theme pools, gems, gem blocks and TMs. Every
 * random choice draws from one shared RandomSource. dropRandomTms reads its config, picks a count
 * with randomBetween and pops randomTm results above a block. gemStacks spreads a count over types
 * and builds each stack through gemStack and item. Unknown ids and absent items come back as
 * ItemStack.EMPTY rather than as exceptions, and only TM creation catches and prints errors.
 */
package net.briretra.luckblockcobblemon.util;

import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

public final class CobblemonRewards {
    /**
     * Created with its own seed rather than from a world, so drops are not reproducible from the
     * world seed.
     */
    private static final RandomSource RANDOM = RandomSource.create();
    /**
     * Maps a pool name to the lowercase type names it covers, such as the grass pool to grass and
     * bug.
     */
    private static final Map<String, List<String>> THEMED_TYPES = new LinkedHashMap<>();

    static {
        THEMED_TYPES.put("fire", List.of("fire"));
        THEMED_TYPES.put("water", List.of("water", "ice"));
        THEMED_TYPES.put("grass", List.of("grass", "bug"));
        THEMED_TYPES.put("ground", List.of("ground", "fighting"));
        THEMED_TYPES.put("fly", List.of("flying", "dragon"));
        THEMED_TYPES.put("steel", List.of("steel", "rock"));
        THEMED_TYPES.put("eletric", List.of("electric", "dark"));
        THEMED_TYPES.put("fairy", List.of("fairy", "ghost", "poison"));
    }

    private CobblemonRewards() {
    }

    public static List<String> themedTypes(String themedPool) {
        if (themedPool == null) {
            return List.of();
        }
        // Lookup lowercases the pool name, so "Water" yields [water, ice]. A null or unknown name
        // yields an empty, immutable list.
        return THEMED_TYPES.getOrDefault(themedPool.toLowerCase(Locale.ROOT), List.of());
    }

    /** Lowercase type names of a Pokemon. */
    public static List<String> typesOf(Pokemon pokemon) {
        List<String> types = new ArrayList<>();
        if (pokemon == null) {
            // A null Pokemon gives an empty, mutable list.
            return types;
        }
        for (ElementalType type : pokemon.getTypes()) {
            if (type != null && type.getName() != null) {
                types.add(type.getName().toLowerCase(Locale.ROOT));
            }
        }
        return types;
    }

    public static List<String> readStringList(JsonObject json, String key) {
        List<String> values = new ArrayList<>();
        // A null object, a missing key or a non-array value all give an empty list.
        if (json == null || !json.has(key) || !json.get(key).isJsonArray()) {
            return values;
        }
        for (JsonElement element : json.getAsJsonArray(key)) {
            // Nested arrays, objects and JSON nulls are skipped. Primitives are trimmed and
            // lowercased, and blanks are dropped, so [" Fire ", "", 3] becomes ["fire", "3"].
            if (element == null || !element.isJsonPrimitive()) {
                continue;
            }
            String value = element.getAsString().trim();
            if (!value.isEmpty()) {
                values.add(value.toLowerCase(Locale.ROOT));
            }
        }
        return values;
    }

    // ----------------------------------------------------------------------
    // Item lookup
    // ----------------------------------------------------------------------

    /**
     * Resolves an item by id (e.g. {@code cobblemon:fire_gem}). Returns
     * {@link Items#AIR} when the id is missing or invalid, so callers can
     * treat AIR as "not available".
     */
    public static Item item(String id) {
        if (id == null || id.isBlank()) {
            return Items.AIR;
        }

        // tryParse returns null for malformed ids, and that null is mapped to AIR here.
        ResourceLocation itemId = ResourceLocation.tryParse(id);
        return itemId == null ? Items.AIR : BuiltInRegistries.ITEM.get(itemId);
    }

    public static ItemStack gemStack(String type, int amount) {
        // The type is spliced into the id, so "fire" resolves cobblemon:fire_gem. A non-positive
        // amount or an unresolved item gives EMPTY.
        Item gem = item("cobblemon:" + type + "_gem");
        return gem == Items.AIR || amount <= 0 ? ItemStack.EMPTY : new ItemStack(gem, amount);
    }

    public static ItemStack gemBlockStack(String type) {
        Item block = item("cobblemon:" + type + "_gem_block");
        return block == Items.AIR ? ItemStack.EMPTY : new ItemStack(block, 1);
    }

    // ----------------------------------------------------------------------
    // TMs
    // ----------------------------------------------------------------------

    public static ItemStack randomTm(Collection<String> allowedTypes) {
        List<TechnicalMachine> pool = new ArrayList<>();
        try {
            for (TechnicalMachine tm : TechnicalMachines.INSTANCE.getTmMap().values()) {
                if (tm == null) {
                    continue;
                }
                // A null or empty filter makes every TM in the map eligible.
                if (allowedTypes == null || allowedTypes.isEmpty()) {
                    pool.add(tm);
                    continue;
                }
                // Only the TM's type is lowercased, so allowedTypes must already be lowercase. The
                // values from readStringList and typesOf are.
                String tmType = tm.getType() == null ? "" : tm.getType().toLowerCase(Locale.ROOT);
                if (allowedTypes.contains(tmType)) {
                    pool.add(tm);
                }
            }
            if (pool.isEmpty()) {
                return ItemStack.EMPTY;
            }
            // Chooses uniformly among the matching TMs, and the pool is rebuilt from the full map
            // on each call.
            ItemStack stack = pool.get(RANDOM.nextInt(pool.size())).createItemStack();
            return stack == null ? ItemStack.EMPTY : stack;
        } catch (Exception e) {
            System.out.println("[LuckyBlockCobblemon] Failed to create TM: " + e.getMessage());
            return ItemStack.EMPTY;
        }
    }

    public static void dropRandomTms(ServerLevel world, BlockPos pos, JsonObject config, List<String> fallbackTypes) {
        List<String> types = readStringList(config, "tmTypes");
        // The fallback is used only when the config gives no tmTypes. If both are empty, randomTm
        // draws from all TMs.
        if (types.isEmpty() && fallbackTypes != null) {
            types = fallbackTypes;
        }
        // min defaults to 1 and max defaults to min, so {"min":2} drops exactly two and
        // {"min":1,"max":3} drops one to three.
        int min = config != null && config.has("min") ? config.get("min").getAsInt() : 1;
        int max = config != null && config.has("max") ? config.get("max").getAsInt() : min;
        int amount = randomBetween(min, max);
        for (int i = 0; i < amount; i++) {
            ItemStack tm = randomTm(types);
            if (!tm.isEmpty()) {
                // Each TM drops as its own stack. Empty results are skipped, so fewer than amount
                // may appear.
                Block.popResource(world, pos.above(), tm);
            }
        }
    }

    /**
     * Splits {@code amount} gems across random entries of {@code allowedTypes},
     * returning one stack per type used (so 5 gems become e.g. a 3-fire +
     * 2-water pair of stacks), in a stable type order.
     */
    public static List<ItemStack> gemStacks(List<String> allowedTypes, int amount) {
        List<ItemStack> stacks = new ArrayList<>();
        if (allowedTypes == null || allowedTypes.isEmpty() || amount <= 0) {
            return stacks;
        }

        // Counts per type keep the order in which types are first drawn. For amount 3 over [fire,
        // water], draws of fire, water, fire give {fire=2, water=1}, which makes two stacks.
        Map<String, Integer> perType = new LinkedHashMap<>();
        for (int i = 0; i < amount; i++) {
            String type = allowedTypes.get(RANDOM.nextInt(allowedTypes.size()));
            perType.merge(type, 1, Integer::sum);
        }

        for (Map.Entry<String, Integer> entry : perType.entrySet()) {
            ItemStack stack = gemStack(entry.getKey(), entry.getValue());
            // Types whose gem item does not resolve are dropped, so the total can fall short of
            // amount.
            if (!stack.isEmpty()) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    // ----------------------------------------------------------------------
    // Generic pool helpers
    // ----------------------------------------------------------------------

    /** Picks one random item id from a JSON array and builds its stack. */
    public static ItemStack randomItemFrom(JsonArray ids, int amount) {
        if (ids == null || ids.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // The choice is uniform over the array. Elements that cannot be read as a string are not
        // guarded here.
        String id = ids.get(RANDOM.nextInt(ids.size())).getAsString();
        Item item = item(id);
        if (item == Items.AIR) {
            System.out.println("[LuckyBlockCobblemon] Invalid reward item id: " + id);
            return ItemStack.EMPTY;
        }
        // Non-positive amounts are raised to 1.
        return new ItemStack(item, Math.max(1, amount));
    }

    public static boolean roll(float chancePercent) {
        // The chance is on a 0 to 100 scale. nextFloat is below 1, so 25 passes about a quarter of
        // the time, 100 or more always passes and 0 or less never does.
        return chancePercent > 0 && RANDOM.nextFloat() * 100F < chancePercent;
    }

    public static int randomBetween(int min, int max) {
        // Bounds are swapped when reversed, so (5, 2) acts like (2, 5). Both ends are inclusive,
        // so (2, 5) returns 2 plus nextInt(4), which gives 2 to 5.
        if (max < min) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }
}
