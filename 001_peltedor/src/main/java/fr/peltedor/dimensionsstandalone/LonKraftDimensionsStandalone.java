/*
 * Declares the Forge mod entry class and the mod id the other classes share.
 */
package fr.peltedor.dimensionsstandalone;

import net.minecraftforge.fml.common.Mod;

@Mod(LonKraftDimensionsStandalone.MODID)
public final class LonKraftDimensionsStandalone {
    public static final String MODID = "lonkraft_dimensions_standalone";
}
