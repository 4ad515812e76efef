// Stand-in for Minecraft's MapColor: the map colours the mods' blocks use.
package net.minecraft.world.level.material;

/**
 * Unlike Minecraft's MapColor, this is a record that anyone can construct, and there is no lookup
 * of colours by id.
 */
public record MapColor(int id, int col) {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);
    public static final MapColor f_283916_ = new MapColor(19, 0x7FCC19);
    public static final MapColor f_283818_ = new MapColor(21, 0x4C4C4C);
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);
    public static final MapColor f_283927_ = new MapColor(29, 0x191919);
}
