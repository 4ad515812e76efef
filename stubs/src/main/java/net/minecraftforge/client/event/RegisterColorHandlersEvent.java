// Stand-in for Forge's RegisterColorHandlersEvent: mods registering block tint colours.
package net.minecraftforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.block.BlockColors;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        public Block() {}

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) { BlockColors.register(color, blocks); }
    }
}
