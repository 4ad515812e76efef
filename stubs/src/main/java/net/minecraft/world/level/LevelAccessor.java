// Stand-in for Minecraft's LevelAccessor: a level that can be read and written, with sounds and its server.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    MinecraftServer m_7654_();

    default Difficulty m_46791_() { return m_7654_() == null ? Difficulty.NORMAL : m_7654_().getDifficulty(); }

    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
