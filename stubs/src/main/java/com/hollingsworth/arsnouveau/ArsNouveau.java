// Stand-in for Ars Nouveau's ArsNouveau: the mod's ids.
package com.hollingsworth.arsnouveau;

import net.minecraft.resources.ResourceLocation;

public class ArsNouveau {
	public static ResourceLocation prefix(String path) {
		return ResourceLocation.fromNamespaceAndPath("ars_nouveau", path);
	}
}
