package net.briretra.luckblockcobblemon.fabric;

import java.util.function.Supplier;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.config.LuckyBlockSettingsConfig;
import net.briretra.luckblockcobblemon.handler.AlphaLuckEvent;
import net.briretra.luckblockcobblemon.platform.Platform;
import net.briretra.luckblockcobblemon.registry.ModRegistration;
import net.briretra.luckblockcobblemon.registry.Registrar;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class LuckBlockCobblemonFabric implements ModInitializer {
    /**
     * Registers into vanilla registries looked up by key, failing fast on an unknown registry
     * instead of returning null.
     */
    private static final Registrar REGISTRAR = new Registrar() {
        @Override
        public <T> T register(class_5321<? extends class_2378<T>> registryKey, String name, Supplier<T> supplier) {
            // The cast is unchecked; the registry key's type parameter is what ties the looked-up
            // registry to T.
            var registry = (class_2378<T>) class_7923.field_41167.method_10223(registryKey.method_29177());
            if (registry == null) {
                throw new IllegalStateException("Unknown registry: " + registryKey.method_29177());
            }
            // The supplier is invoked here, so each object is created only at registration time.
            return class_2378.method_10230(registry, LuckBlockCobblemon.id(name), supplier.get());
        }
    };

    @Override
    public void onInitialize() {
        // The platform must be set before init and registration, which may query it.
        Platform.set(new FabricPlatform());
        LuckBlockCobblemon.init();

        // The condition type is registered before content so conditional resources can resolve it
        // when data loads.
        ResourceConditions.register(ConfigEnabledCondition.TYPE);
        ModRegistration.registerAll(REGISTRAR);

        // The config is read once at startup, so toggling pocket worldgen needs a restart.
        if (LuckyBlockSettingsConfig.isPocketWorldgenEnabled()) {
            BiomeModifications.addFeature(
                    BiomeSelectors.all(),
                    class_2893.class_2895.field_13173,
                    class_5321.method_29179(class_7924.field_41245, LuckBlockCobblemon.id("pocket_lucky_block")));
        }

        ServerLifecycleEvents.SERVER_STARTING.register(server -> LuckBlockCobblemon.onServerStarting());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> AlphaLuckEvent.onServerStopping());
        ServerTickEvents.END_SERVER_TICK.register(AlphaLuckEvent::onServerTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                LuckBlockCobblemon.registerCommands(dispatcher));
    }
}
