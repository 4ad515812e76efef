// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mods play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("block.fire.extinguish"));
    public static final SoundEvent f_12055_ = SoundEvent.m_262824_(new ResourceLocation("block.iron_door.close"));
    public static final SoundEvent f_12056_ = SoundEvent.m_262824_(new ResourceLocation("block.iron_door.open"));
    public static final SoundEvent f_12073_ = SoundEvent.m_262824_(new ResourceLocation("entity.mooshroom.milk"));

    private SoundEvents() {}
}
