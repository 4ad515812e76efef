// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

public final class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public static long asLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    public long m_45588_() { return asLong(f_45578_, f_45579_); }

    public int m_45604_() { return f_45578_ << 4; }

    public int m_45605_() { return f_45579_ << 4; }

    public int m_45608_() { return (f_45578_ << 4) + 15; }

    public int m_45609_() { return (f_45579_ << 4) + 15; }

    @Override public boolean equals(Object other) { return other instanceof ChunkPos p && p.f_45578_ == f_45578_ && p.f_45579_ == f_45579_; }

    /**
     * Hashes the packed long, unlike vanilla ChunkPos, which mixes x and z with its own formula.
     */
    @Override public int hashCode() { return Long.hashCode(m_45588_()); }

    @Override public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
