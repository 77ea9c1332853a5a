// Stand-in for Cobblemon's PreEvolution.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.pokemon.Species;

@FunctionalInterface
public interface PreEvolution {
    Species getSpecies();
}
