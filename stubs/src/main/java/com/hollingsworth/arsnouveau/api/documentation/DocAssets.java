// Stand-in for Ars Nouveau's DocAssets: GUI sprites, each a texture and its size.
package com.hollingsworth.arsnouveau.api.documentation;

import com.hollingsworth.arsnouveau.ArsNouveau;

import net.minecraft.resources.ResourceLocation;

public class DocAssets {
	public static final BlitInfo STORAGE_SEARCH_PAPER = new BlitInfo(ArsNouveau.prefix("textures/gui/storage_search_paper.png"), 72, 15);
	public static final BlitInfo STORAGE_SETTINGS_TAB = new BlitInfo(ArsNouveau.prefix("textures/gui/storage_settings_tab.png"), 22, 12);
	public static final BlitInfo STORAGE_SORT_TYPE = new BlitInfo(ArsNouveau.prefix("textures/gui/storage_sort_type.png"), 22, 12);

	public record BlitInfo(ResourceLocation location, int width, int height) {}
}
