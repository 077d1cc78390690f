// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Minecraft's flowing water and flowing lava.
 */
public class Fluids {
	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");
	public static final Fluid LAVA = register("lava");

	private static Fluid register(String path) {
		return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(path), new Fluid());
	}
}
