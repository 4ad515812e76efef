// Stand-in for Minecraft's DefaultAttributes: each living entity type's attributes (Forge adds the mods' through EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.COW, Cow.m_28307_().m_22265_(),
            EntityType.MOOSHROOM, Cow.m_28307_().m_22265_(),
            EntityType.PLAYER, new AttributeSupplier.Builder().m_22268_(Attributes.f_22281_, 1.0).m_22265_()));

    private DefaultAttributes() {}

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, new AttributeSupplier.Builder().m_22265_());
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
