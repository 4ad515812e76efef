// Stand-in for Minecraft's FurnaceMenu: a furnace's container and its data, for the player who opened it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public final class FurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    public FurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(containerId);
        this.container = container;
        this.data = data;
    }

    public Container container() { return container; }

    public ContainerData data() { return data; }
}
