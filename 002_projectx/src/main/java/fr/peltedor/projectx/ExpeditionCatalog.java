/*
 * Builds a fixed, unmodifiable list of expedition sites from three whitespace-separated word
 * lists, giving each list one weight. Each entry maps to a dimension key of the form
 * lonkraft_projectx:expedition/<version>/<id>. logicalId reverses that mapping by taking the last
 * path segment. Other helpers pick a weighted random entry, look entries up by id, and derive a
 * per-site seed from the world seed.
 */
package fr.peltedor.projectx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class ExpeditionCatalog {
	/**
	 * Ids listed here switch the key's folder to v4 or v5; all other ids use v3.
	 */
	private static final Set<String> V4_REBUILT = Set.of("the_void", "marais_toxique", "lac_gele");
	private static final Set<String> V5_REBUILT = Set.of("foret_bioluminescente");

	// Common biomes weigh 10, themed sites 4, secret sites 1.
	private static final String VANILLA = """
		plains sunflower_plains forest flower_forest birch_forest old_growth_birch_forest dark_forest taiga snowy_taiga old_growth_pine_taiga old_growth_spruce_taiga cherry_grove
		jungle sparse_jungle bamboo_jungle swamp mangrove_swamp desert savanna savanna_plateau windswept_savanna badlands wooded_badlands eroded_badlands
		windswept_hills windswept_gravelly_hills windswept_forest meadow grove snowy_slopes jagged_peaks frozen_peaks stony_peaks snowy_plains ice_spikes
		river frozen_river beach snowy_beach stony_shore ocean deep_ocean cold_ocean deep_cold_ocean frozen_ocean deep_frozen_ocean lukewarm_ocean deep_lukewarm_ocean warm_ocean
		mushroom_fields the_void dripstone_caves deep_dark nether_wastes soul_sand_valley crimson_forest warped_forest basalt_deltas
		""";
	private static final String THEMED = """
		terres_irradiees desert_nucleaire zone_zero marais_toxique desert_de_verre terres_brulees champs_de_ruines no_mans_land foret_carbonisee vallee_radioactive
		secteur_x zone_de_quarantaine
		bois_maudit vallee_des_brumes terres_oubliees foret_noire marais_des_morts plaine_du_brouillard foret_sanglante vallee_sans_soleil terres_de_lanomalie bois_des_disparus zone_13
		vallee_de_cristal lac_alpin montagnes_rocheuses canyon_rouge falaises_cotieres archipel_tropical marais_bleu foret_de_pins_geants
		desert_de_glace foret_gelee taiga_blanche glacier pics_de_glace vallee_gelee lac_gele terres_du_blizzard
		""";
	private static final String SECRET = """
		cratere_projet_x foret_anormale zone_dimpact vallee_mutante ile_interdite sanctuaire_perdu foret_bioluminescente terres_corrompues faille_dimensionnelle zone_de_distorsion jardin_deden secteur_omega""";

	public static final List<Entry> ENTRIES;

	static {
		List<Entry> list = new ArrayList<>();
		// The order VANILLA, THEMED, SECRET fixes the order of ENTRIES, which in turn sets the
		// screen's paging, the walk order in random, and which match find returns first.
		words(VANILLA).forEach(id -> list.add(new Entry(id, 10)));
		words(THEMED).forEach(id -> list.add(new Entry(id, 4)));
		words(SECRET).forEach(id -> list.add(new Entry(id, 1)));
		ENTRIES = List.copyOf(list);
	}

	private static List<String> words(String s) {
		// Splitting on runs of whitespace treats the text block's newlines and indentation as
		// separators; the filter removes the single empty string that blank input would produce.
		return Arrays.stream(s.strip().split("\\s+")).filter(v -> !v.isBlank()).toList();
	}

	public record Entry(String id, int weight) {
		public ResourceKey<Level> key() {
			// V5 is checked before V4. So "foret_bioluminescente" becomes
			// expedition/v5/foret_bioluminescente, "lac_gele" becomes expedition/v4/lac_gele, and
			// "plains" becomes expedition/v3/plains.
			String version = V5_REBUILT.contains(id) ? "v5" : V4_REBUILT.contains(id) ? "v4" : "v3";
			return ResourceKey.m_135785_(Registries.f_256858_,
					new ResourceLocation("lonkraft_projectx", "expedition/" + version + "/" + id));
		}
	}

	public static Entry random(Random random) {
		int total = ENTRIES.stream().mapToInt(Entry::weight).sum();
		// value lies in [0, total). Subtracting weights in list order returns the first entry that
		// takes it below zero. With plains (10) then sunflower_plains (10), values 0–9 pick plains
		// and 10–19 pick sunflower_plains.
		int value = random.nextInt(total);
		for (Entry entry : ENTRIES) {
			value -= entry.weight();
			if (value < 0) return entry;
		}
		// Subtracting every weight takes value below zero, so with positive weights the loop
		// always returns before this line.
		return ENTRIES.get(0);
	}

	public static Entry find(String id) {
		// Linear scan that returns null for an unknown id; callers must handle null.
		return ENTRIES.stream().filter(entry -> entry.id().equals(id)).findFirst().orElse(null);
	}

	public static boolean isExpedition(ResourceKey<Level> key) {
		// Checks only the namespace and the path prefix; it does not check the version folder or
		// whether the id is in the catalogue.
		return key.m_135782_().m_135827_().equals("lonkraft_projectx")
				&& key.m_135782_().m_135815_().startsWith("expedition/");
	}

	public static String logicalId(ResourceKey<Level> key) {
		String path = key.m_135782_().m_135815_();
		// "expedition/v4/lac_gele" gives "lac_gele"; a path with no slash is returned whole.
		int slash = path.lastIndexOf('/');
		return slash >= 0 ? path.substring(slash + 1) : path;
	}

	public static boolean isNether(String id) {
		return Set.of("nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas").contains(id);
	}

	// Mixes the world seed with the site id into a per-site seed.
	public static long effectiveSeed(String id, long worldSeed) {
		// Multiplication binds tighter than XOR, so the id hash is multiplied first and then XORed
		// into the seed. Three shift-XOR and multiply rounds then spread the bits, so the same id
		// and world seed always give the same result.
		long value = worldSeed ^ id.hashCode() * -7046029254386353131L;
		value ^= value >>> 33;
		value *= -49064778989728563L;
		value ^= value >>> 33;
		value *= -4265267296055464877L;
		return value ^ (value >>> 33);
	}

	private ExpeditionCatalog() {}
}
