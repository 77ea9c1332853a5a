/*
 * Lets Fabric data files be gated on a settings switch. The codec reads the "key" field into the
 * record, and test asks LuckyBlockSettingsConfig each time Fabric evaluates the condition. The
 * answer depends on the settings loaded at that moment.
 */
package net.briretra.luckblockcobblemon.fabric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.minecraft.resources.RegistryOps;

/**
 * Fabric resource condition {@code luckblockcobblemon:config_enabled}: the resource loads only while
 * the named settings key is true.
 */
public record ConfigEnabledCondition(String key) implements ResourceCondition {
    /**
     * xmap turns the "key" string into the record and back, so the JSON form is {"key": "<settings
     * key>"} beside the condition type.
     */
    public static final MapCodec<ConfigEnabledCondition> CODEC =
            Codec.STRING.fieldOf("key").xmap(ConfigEnabledCondition::new, ConfigEnabledCondition::key);
    /**
     * Joins the id luckblockcobblemon:config_enabled to CODEC. getType returns this same instance.
     */
    public static final ResourceConditionType<ConfigEnabledCondition> TYPE =
            ResourceConditionType.create(LuckBlockCobblemon.id("config_enabled"), CODEC);

    @Override
    public ResourceConditionType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean test(RegistryOps.RegistryInfoLookup registryInfo) {
        // registryInfo is not consulted. Only the settings decide.
        return LuckyBlockSettingsConfig.isEnabled(key);
    }
}
