/*
 * Builds one pocket lucky block feature, passes it to the registrar under the feature registry,
 * and stores it in a static field.
 */
package net.briretra.luckblockcobblemon.world;

import net.briretra.luckblockcobblemon.registry.Registrar;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Registers mod worldgen features with the platform registry.
 */
public class ModWorldGen {
    /**
     * Stays null until register has run, so read it only afterwards.
     */
    public static Feature<NoneFeatureConfiguration> POCKET_LUCKY_BLOCK_FEATURE;

    public static void register(Registrar registrar) {
        PocketLuckyBlockFeature featureInstance = new PocketLuckyBlockFeature(NoneFeatureConfiguration.CODEC);
        // The supplier returns the instance built above, so the registered value and the static
        // field hold the same object.
        registrar.register(Registries.FEATURE, "pocket_lucky_block", () -> featureInstance);
        POCKET_LUCKY_BLOCK_FEATURE = featureInstance;
    }
}
