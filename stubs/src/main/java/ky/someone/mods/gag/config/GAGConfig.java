// Stand-in for GAG's GAGConfig: the Temporal Pouch settings.
package ky.someone.mods.gag.config;

public class GAGConfig {
	/**
	 * Fixed values in this stub; GAG reads these settings from its config file.
	 */
	public static final TemporalPouch temporalPouch = new TemporalPouch(20, 4);

	public record TemporalPouch(int durationPerUse, int grainsUsed) {}
}
