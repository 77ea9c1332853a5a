// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getSelected() { return items.get(selected); }

    /** Merges the stack into a slot holding the same item, else puts it in the first empty slot. */
    public void placeItemBackInInventory(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && slot.is(stack.getItem())) {
                // Grows past the max stack size, unlike Minecraft.
                slot.grow(stack.getCount());
                return;
            }
        }
        int free = items.indexOf(ItemStack.EMPTY);
        if (free >= 0) {
            items.set(free, stack.copy());
        }
    }
}
