// Stand-in for Cobblemon's PokemonEntity.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Mob {
    private final Pokemon pokemon;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    @Override
    public String toString() {
        // Unlike Minecraft's entity toString, this prints flags, species, level and block
        // position.
        return (pokemon.isWild() ? "wild " : "") + (pokemon.isAlpha() ? "alpha " : "") + (pokemon.getShiny() ? "shiny " : "")
                + pokemon.getSpecies().getName() + " lv " + pokemon.getLevel() + " at " + blockPosition();
    }
}
