/*
 * Fabric data-generation entry point; its hook is empty, so running data generation adds no
 * providers and writes no generated files.
 */
package net.briretra.luckblockcobblemon.fabric;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class LuckBlockCobblemonDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
