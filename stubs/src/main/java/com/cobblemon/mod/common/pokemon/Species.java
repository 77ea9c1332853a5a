// Stand-in for Cobblemon's Species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Species {
    private static final String[] STATS = {"hp", "attack", "defence", "special_attack", "special_defence", "speed"};
    private final String name;
    private final List<ElementalType> types = new ArrayList<>();
    private final Map<String, Integer> baseStats = new LinkedHashMap<>();
    private final Set<String> labels = new HashSet<>();
    private final Set<String> evolutions = new HashSet<>();
    private final String preEvolution;

    public Species(JsonObject json) {
        name = json.get("name").getAsString();
        json.getAsJsonArray("types").forEach(type -> types.add(new ElementalType(type.getAsString())));
        for (int i = 0; i < STATS.length; i++) {
            baseStats.put(STATS[i], json.getAsJsonArray("stats").get(i).getAsInt());
        }
        json.getAsJsonArray("labels").forEach(label -> labels.add(label.getAsString()));
        JsonElement pre = json.get("pre");
        preEvolution = pre == null ? null : pre.getAsString();
    }

    public String getName() { return name; }
    /**
     * Fixed true here; Cobblemon reads implemented from species data, and many species are not
     * implemented.
     */
    public boolean getImplemented() { return true; }
    public List<ElementalType> getTypes() { return types; }
    public Map<String, Integer> getBaseStats() { return baseStats; }
    public Set<String> getLabels() { return labels; }

    /** Names of the species this one evolves into. */
    public Set<String> getEvolutions() { return evolutions; }
    public PreEvolution getPreEvolution() { return preEvolution == null ? null : () -> PokemonSpecies.getByName(preEvolution); }
}
