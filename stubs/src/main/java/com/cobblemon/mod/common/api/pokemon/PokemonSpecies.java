// Stand-in for Cobblemon's PokemonSpecies.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();

    public static Species getByName(String name) { return BY_NAME.get(name); }
    public static Collection<Species> getImplemented() { return BY_NAME.values(); }

    public static void register(Species species) {
        BY_NAME.put(species.getName().toLowerCase(Locale.ROOT), species);
        if (species.getPreEvolution() != null) {
            // Evolutions here are names added at registration; Cobblemon's are Evolution objects.
            species.getPreEvolution().getSpecies().getEvolutions().add(species.getName());
        }
    }
}
