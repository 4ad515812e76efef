// Stand-in for Minecraft's ContainerData: the numbers a menu shows (a furnace's burn and cook times).
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    int getCount();
}
