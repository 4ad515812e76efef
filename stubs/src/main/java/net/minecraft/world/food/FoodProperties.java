// Stand-in for Minecraft's FoodProperties.
package net.minecraft.world.food;

/**
 * Holds no meat, fast-food or effect settings, unlike vanilla's.
 */
public record FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
    public static final class Builder {
        private int nutrition;
        private float saturation;
        private boolean alwaysEat;

        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }

        public Builder m_38758_(float saturation) { this.saturation = saturation; return this; }

        public Builder m_38765_() { alwaysEat = true; return this; }

        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturation, alwaysEat); }
    }
}
