// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void grow(int amount) { count += amount; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean is(Item item) { return this.item == item; }
    public Component getHoverName() { return Component.translatable(item.getDescriptionId()); }
    /**
     * Copies even an empty stack, where Minecraft returns EMPTY.
     */
    public ItemStack copy() { return new ItemStack(item, count); }

    @Override
    public String toString() { return count + "x " + item; }
}
