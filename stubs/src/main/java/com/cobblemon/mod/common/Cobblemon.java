// Stand-in for Cobblemon's Cobblemon object: party storage, and the items, species and TMs of cobblemon.json.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.api.tms.TechnicalMachine;
import com.cobblemon.mod.common.api.tms.TechnicalMachines;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();

    public PokemonStoreManager getStorage() { return storage; }

    /** Registers the items, species and TMs, as the Cobblemon mod does when it loads. */
    public void initialize() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                Cobblemon.class.getResourceAsStream("/cobblemon.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> items = new ArrayList<>(List.of(data.get("items").getAsString().split(" ")));
        for (JsonElement type : data.getAsJsonArray("types")) {
            for (String suffix : new String[]{"_gem", "_gem_block", "_gem_cluster"}) {
                items.add(type.getAsString() + suffix);
            }
        }
        items.forEach(Cobblemon::registerItem);
        for (Map.Entry<String, JsonElement> tm : data.getAsJsonObject("tms").entrySet()) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", "tm_" + tm.getKey());
            TechnicalMachines.INSTANCE.getTmMap().put(id, new TechnicalMachine(tm.getValue().getAsString(), registerItem(id.getPath())));
        }
        // Species come from the bundled cobblemon.json when initialize runs, while Cobblemon loads
        // species from data packs on resource reload.
        data.getAsJsonArray("species").forEach(species -> PokemonSpecies.register(new Species(species.getAsJsonObject())));
    }

    private static Item registerItem(String path) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", path), new Item(new Item.Properties()));
    }
}
