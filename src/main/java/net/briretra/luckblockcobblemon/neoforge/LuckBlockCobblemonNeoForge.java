/*
 * Serves as the NeoForge entry point and connects the loader to the shared mod code. The
 * constructor installs the NeoForge LoaderPlatform and runs common init. It then attaches a
 * deferred register of condition codecs to the mod bus and forwards command, server start, server
 * stop and post-tick events on the game bus to shared handlers. Content registration arrives
 * through RegisterEvent, which onRegister sends by registry key to the matching ModRegistration
 * step.
 */
package net.briretra.luckblockcobblemon.neoforge;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.briretra.luckblockcobblemon.LuckBlockCobblemon;
import net.briretra.luckblockcobblemon.handler.AlphaLuckEvent;
import net.briretra.luckblockcobblemon.platform.Platform;
import net.briretra.luckblockcobblemon.registry.ModRegistration;
import net.briretra.luckblockcobblemon.registry.Registrar;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(LuckBlockCobblemon.MOD_ID)
public final class LuckBlockCobblemonNeoForge {

    /**
     * Entries added here take effect only once the register is attached to the mod bus in the
     * constructor.
     */
    private static final DeferredRegister<MapCodec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS,
                    LuckBlockCobblemon.MOD_ID);

    static {
        // The static block runs before the constructor, so this entry already exists when
        // CONDITIONS.register(modBus) attaches the register.
        CONDITIONS.register("config_enabled", () -> ConfigEnabledCondition.CODEC);
    }

    public LuckBlockCobblemonNeoForge(IEventBus modBus) {
        // Platform.get throws IllegalStateException until a platform is set, so this must come
        // before any shared init that reaches it.
        Platform.set(new NeoForgePlatform());
        LuckBlockCobblemon.init();

        CONDITIONS.register(modBus);
        // RegisterEvent fires once per registry, so the listener is called many times.
        modBus.addListener(LuckBlockCobblemonNeoForge::onRegister);
        NeoForge.EVENT_BUS.addListener(
                (RegisterCommandsEvent event) -> LuckBlockCobblemon.registerCommands(event.getDispatcher()));
        NeoForge.EVENT_BUS.addListener(
                (ServerStartingEvent event) -> LuckBlockCobblemon.onServerStarting());

        NeoForge.EVENT_BUS.addListener(
                (ServerStoppingEvent event) -> AlphaLuckEvent.onServerStopping());
        NeoForge.EVENT_BUS.addListener(
                (ServerTickEvent.Post event) ->
                        AlphaLuckEvent.onServerTick(event.getServer()));
    }

    private static void onRegister(final RegisterEvent event) {
        // Each entry is namespaced by LuckBlockCobblemon.id. The factory is called once, and the
        // same instance is both handed to the event and returned, so callers can keep a reference
        // to the registered object.
        Registrar registrar = new Registrar() {
            @Override
            public <T> T register(ResourceKey<? extends Registry<T>> registry, String name,
                                  Supplier<T> factory) {
                T value = factory.get();
                event.register(registry,
                        LuckBlockCobblemon.id(name), () -> value);
                return value;
            }
        };

        // Each step runs only during the event for its own registry, so the BLOCK event runs
        // blocks(registrar) alone. This differs from ModRegistration.registerAll, which runs every
        // step back to back.
        run(event, Registries.STRUCTURE_PROCESSOR, () -> ModRegistration.structureProcessors(registrar));
        run(event, Registries.FEATURE, () -> ModRegistration.features(registrar));
        run(event, Registries.BLOCK, () -> ModRegistration.blocks(registrar));
        run(event, Registries.ITEM, () -> ModRegistration.items(registrar));
        run(event, Registries.CREATIVE_MODE_TAB, () -> ModRegistration.creativeTabs(registrar));
    }

    private static void run(RegisterEvent event, ResourceKey<? extends Registry<?>> key, Runnable action) {
        if (event.getRegistryKey().equals(key)) {
            action.run();
        }
    }
}
