/*
 * Groups expedition logical ids by the rule that applies to them and maps some ids to a sky
 * colour. id() turns a level into the logical id used for lookups in these tables, which are
 * immutable and built once when the class loads.
 */
package fr.peltedor.projectx;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.Level;

public final class ExpeditionRules {
    /**
     * Set.of and Map.ofEntries reject duplicate entries during class initialisation, and contains
     * or get with a null argument throws, so lookups need a non-null id such as the one id()
     * returns.
     */
    public static final Set<String> RADIOACTIVE = Set.of("terres_irradiees", "desert_nucleaire", "foret_bioluminescente",
            "marais_toxique", "terres_brulees", "zone_dimpact", "vallee_mutante", "vallee_radioactive");
    public static final Set<String> DRY_DESERT = Set.of("desert", "desert_de_verre");
    public static final Set<String> ANOMALY = Set.of("faille_dimensionnelle", "zone_de_distorsion");
    public static final Set<String> FORCED_SNOW = Set.of("lac_alpin", "terres_du_blizzard");
    /**
     * Values are 0xRRGGBB colours with no alpha byte.
     */
    public static final Map<String, Integer> SKY_COLORS = Map.ofEntries(
            Map.entry("bois_maudit", 0x2E6DFF), Map.entry("vallee_des_brumes", 0xFFE45E),
            Map.entry("terres_oubliees", 0x4FD15A), Map.entry("foret_noire", 0xFF8A2B),
            Map.entry("marais_des_morts", 0x305DFF), Map.entry("plaine_du_brouillard", 0x8545D8),
            Map.entry("foret_sanglante", 0xF4F4F4), Map.entry("vallee_sans_soleil", 0xF08CC6),
            Map.entry("terres_de_lanomalie", 0xD73A35), Map.entry("bois_des_disparus", 0x3478E5),
            Map.entry("zone_13", 0xF5F5F5), Map.entry("vallee_de_cristal", 0xF5D94E),
            Map.entry("no_mans_land", 0xF0D94A), Map.entry("secteur_x", 0x4D7DFF),
            Map.entry("zone_de_quarantaine", 0x40205F), Map.entry("vallee_radioactive", 0x5BAA4A),
            Map.entry("jardin_deden", 0xFFFFFF), Map.entry("the_void", 0x7040B8));

    /**
     * Returns an empty string rather than null for levels that are not expeditions, so the result
     * can go straight into set and map lookups.
     */
    public static String id(Level level) {
        return ExpeditionCatalog.isExpedition(level.m_46472_())
                ? ExpeditionCatalog.logicalId(level.m_46472_()) : "";
    }

    private ExpeditionRules() {}
}
