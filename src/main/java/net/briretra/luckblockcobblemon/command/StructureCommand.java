/*
 * Registers the spawnluckornot command, which asks the structure spawner to place the structure
 * using the command source's level and player.
 */
package net.briretra.luckblockcobblemon.command;

import com.mojang.brigadier.CommandDispatcher;

import net.briretra.luckblockcobblemon.util.StructureSpawner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class StructureCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources with permission level 2 or higher can run it.
        dispatcher.register(Commands.literal("spawnluckornot")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    // getPlayer gives null for non-player sources such as the console, and that
                    // null is passed on unchanged.
                    StructureSpawner.spawnLuckOrNot(source.getLevel(), source.getPlayer());
                    // The message is sent no matter what the spawner did, and 1 is returned as the
                    // success count.
                    source.sendSuccess(() -> Component.literal("Tentando spawnar luckornot!"), false);
                    return 1;
                }));
    }
}
