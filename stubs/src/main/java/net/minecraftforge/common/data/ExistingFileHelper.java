// Stand-in for Forge's ExistingFileHelper: the stand-in has no resource packs to check referenced files against, so it checks nothing.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
