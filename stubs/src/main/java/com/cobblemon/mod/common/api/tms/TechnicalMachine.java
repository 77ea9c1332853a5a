// Stand-in for Cobblemon's TechnicalMachine.
package com.cobblemon.mod.common.api.tms;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TechnicalMachine {
    private final String type;
    private final Item item;

    public TechnicalMachine(String type, Item item) {
        this.type = type;
        this.item = item;
    }

    public String getType() { return type; }
    public ItemStack createItemStack() { return new ItemStack(item); }
}
