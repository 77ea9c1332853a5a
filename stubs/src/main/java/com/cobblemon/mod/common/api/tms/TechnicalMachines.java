// Stand-in for Cobblemon's TechnicalMachines.
package com.cobblemon.mod.common.api.tms;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class TechnicalMachines {
    public static final TechnicalMachines INSTANCE = new TechnicalMachines();
    private final Map<ResourceLocation, TechnicalMachine> tmMap = new LinkedHashMap<>();

    public Map<ResourceLocation, TechnicalMachine> getTmMap() { return tmMap; }
}
