// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    protected Player(Level level) { super(level); }
    public abstract boolean isCreative();
    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    /**
     * Prints the text and ignores overlay, which in Minecraft shows it above the hotbar.
     */
    public void displayClientMessage(Component message, boolean overlay) { System.out.println("[chat] " + message.getString()); }
}
