// Stand-in for Fabric API's ResourceConditions.
package net.fabricmc.fabric.api.resource.conditions.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ResourceConditions {
    private static final Map<ResourceLocation, ResourceConditionType<?>> TYPES = new HashMap<>();

    public static void register(ResourceConditionType<?> type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Duplicate resource condition type " + type.id());
        }
    }

    public static ResourceConditionType<?> getConditionType(ResourceLocation id) { return TYPES.get(id); }
}
