/*
 * Fabric client entry point with an empty hook, so no client-only setup runs.
 */
package net.briretra.luckblockcobblemon.fabric;

import net.fabricmc.api.ClientModInitializer;

public class LuckBlockCobblemonFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
