// Stand-in for Cobblemon's PlayerBattleActor.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerBattleActor extends BattleActor {
    private final ServerPlayer entity;

    public PlayerBattleActor(ServerPlayer entity, List<BattlePokemon> pokemonList) {
        super(pokemonList);
        this.entity = entity;
    }

    public ServerPlayer getEntity() { return entity; }
}
