/*
 * Connects the shared mod code to Fabric at startup. It installs the Fabric platform, runs common
 * init, and registers a resource condition type. It then registers all mod content through a
 * registrar backed by the game's built-in registries, and adds the pocket lucky block feature to
 * every biome when that option is on. Finally it routes server starting, stopping, end-of-tick and
 * command registration to shared handlers.
 */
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
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;

public class LuckBlockCobblemonFabric implements ModInitializer {
    /**
     * Registrar that resolves the target registry from the root registry by the key's location and
     * registers the supplied object under the mod's namespace.
     */
    private static final Registrar REGISTRAR = new Registrar() {
        @Override
        public <T> T register(ResourceKey<? extends Registry<T>> registryKey, String name, Supplier<T> supplier) {
            var registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
            // An unknown registry key fails loudly here, before the supplier is called, so no
            // object is built for a registry that does not exist.
            if (registry == null) {
                throw new IllegalStateException("Unknown registry: " + registryKey.location());
            }
            // The object is created only at this point, and the registered instance is returned so
            // callers can keep it.
            return Registry.register(registry, LuckBlockCobblemon.id(name), supplier.get());
        }
    };

    @Override
    public void onInitialize() {
        // The platform is set first, before common init and content registration run.
        Platform.set(new FabricPlatform());
        LuckBlockCobblemon.init();

        ResourceConditions.register(ConfigEnabledCondition.TYPE);
        ModRegistration.registerAll(REGISTRAR);

        // The config is read once, during initialization; the feature is added at the
        // surface-structures step in every biome.
        if (LuckyBlockSettingsConfig.isPocketWorldgenEnabled()) {
            BiomeModifications.addFeature(
                    BiomeSelectors.all(),
                    GenerationStep.Decoration.SURFACE_STRUCTURES,
                    ResourceKey.create(Registries.PLACED_FEATURE, LuckBlockCobblemon.id("pocket_lucky_block")));
        }

        // Each hook only forwards to a shared handler, so server behaviour lives outside this
        // Fabric class.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> LuckBlockCobblemon.onServerStarting());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> AlphaLuckEvent.onServerStopping());
        ServerTickEvents.END_SERVER_TICK.register(AlphaLuckEvent::onServerTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                LuckBlockCobblemon.registerCommands(dispatcher));
    }
}
