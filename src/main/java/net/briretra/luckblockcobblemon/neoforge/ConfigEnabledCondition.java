/*
 * NeoForge's form of the settings gate. The codec maps the "key" field, and test answers with
 * LuckyBlockSettingsConfig.isEnabled, ignoring the context.
 */
package net.briretra.luckblockcobblemon.neoforge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * NeoForge condition {@code luckblockcobblemon:config_enabled}: the resource loads only while the
 * named settings key is true.
 */
public record ConfigEnabledCondition(String key) implements ICondition {
    public static final MapCodec<ConfigEnabledCondition> CODEC =
            Codec.STRING.fieldOf("key").xmap(ConfigEnabledCondition::new, ConfigEnabledCondition::key);

    @Override
    public boolean test(IContext context) {
        return LuckyBlockSettingsConfig.isEnabled(key);
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        // The same CODEC instance serves both decoding the condition and this lookup.
        return CODEC;
    }
}
