package net.briretra.luckblockcobblemon.registry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/**
 * Minimal loader-agnostic registration hook, so the actual registration
 * calls can be written once in the common module.
 */
@FunctionalInterface
public interface Registrar {

    /**
     * @param registry the registry to register into
     * @param path     the entry path (the mod namespace is applied by the
     *                 implementation)
     * @param factory  supplier used to construct the entry value
     * @return the registered value
     */
    <T> T register(ResourceKey<? extends Registry<T>> registry, String path, Supplier<T> factory);
}
