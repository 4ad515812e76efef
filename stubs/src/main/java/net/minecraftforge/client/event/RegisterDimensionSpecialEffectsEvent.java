// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent: mods registering sky/fog effects by id.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterDimensionSpecialEffectsEvent extends Event {
    public RegisterDimensionSpecialEffectsEvent() {}

    public void register(ResourceLocation effectsId, DimensionSpecialEffects effects) { DimensionSpecialEffects.register(effectsId, effects); }
}
