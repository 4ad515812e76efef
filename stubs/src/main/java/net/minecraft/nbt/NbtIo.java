// Stand-in for Minecraft's NbtIo: reads a gzipped NBT file in the real binary format (big-endian, root named compound).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {}

    public static CompoundTag m_128939_(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) read(in, (byte) 10);
        }
    }

    /**
     * Nesting depth is not limited here; Minecraft throws once compounds or lists nest deeper than
     * 512.
     */
    private static Tag read(DataInput in, byte id) throws IOException {
        return switch (id) {
            case 1 -> new NumericTag(id, in.readByte());
            case 2 -> new NumericTag(id, in.readShort());
            case 3 -> new NumericTag(id, in.readInt());
            case 4 -> new NumericTag(id, in.readLong());
            case 5 -> new NumericTag(id, in.readFloat());
            case 6 -> new NumericTag(id, in.readDouble());
            case 7 -> {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                yield new ByteArrayTag(bytes);
            }
            case 8 -> new StringTag(in.readUTF());
            case 9 -> {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, type));
                yield list;
            }
            case 10 -> {
                CompoundTag compound = new CompoundTag();
                for (byte type; (type = in.readByte()) != 0; ) compound.m_128365_(in.readUTF(), read(in, type));
                yield compound;
            }
            case 11 -> {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                yield new IntArrayTag(ints);
            }
            case 12 -> {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                yield new LongArrayTag(longs);
            }
            default -> throw new IOException("Invalid NBT tag type " + id);
        };
    }
}
