// Stand-in for Cobblemon's Pokemon.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Species species;
    private int level = 1;
    private boolean alpha;
    private boolean shiny;
    private int currentHealth;
    private PlayerPartyStore store;

    public UUID getUuid() { return uuid; }
    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public boolean isAlpha() { return alpha; }
    public void setAlpha(boolean alpha) { this.alpha = alpha; }
    public boolean getShiny() { return shiny; }
    public void setShiny(boolean shiny) { this.shiny = shiny; }
    public Iterable<ElementalType> getTypes() { return species.getTypes(); }
    public CompoundTag getPersistentData() { return persistentData; }

    /** Fills in what a new Pokemon needs; here, full health. */
    public void initialize() { heal(); }
    public void heal() { currentHealth = getMaxHealth(); }
    /**
     * Leaves out the IVs and EVs that Cobblemon adds to base HP; base 45 at level 20 gives
     * 2*45*20/100 = 18, + 20 + 10 = 48.
     */
    public int getMaxHealth() { return 2 * species.getBaseStats().get("hp") * level / 100 + level + 10; }
    public int getCurrentHealth() { return currentHealth; }
    public void setCurrentHealth(int currentHealth) { this.currentHealth = currentHealth; }

    /** Wild until a party holds it. */
    public boolean isWild() { return store == null; }
    public void setStore(PlayerPartyStore store) { this.store = store; }
    /**
     * Ignores showTitle and any nickname, which Cobblemon's display name would show.
     */
    public MutableComponent getDisplayName(boolean showTitle) { return Component.literal(species.getName()); }

    public PokemonEntity sendOut(ServerLevel level, Vec3 position, Object illusion, Function<PokemonEntity, ?> mutation) {
        PokemonEntity entity = new PokemonEntity(level, this);
        entity.moveTo(position);
        mutation.apply(entity);
        level.addFreshEntity(entity);
        return entity;
    }
}
