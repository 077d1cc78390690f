// Stand-in for Ars Nouveau's StorageSettingsButton: a lectern settings button, its state's icon over the settings tab.
package com.hollingsworth.arsnouveau.client.gui.buttons;

import com.hollingsworth.arsnouveau.api.documentation.DocAssets;
import com.hollingsworth.arsnouveau.api.documentation.DocClientUtils;

import net.minecraft.client.gui.GuiGraphics;

public class StorageSettingsButton extends StateButton {
	private final DocAssets.BlitInfo icons;

	public StorageSettingsButton(int x, int y, int width, int height, int state, DocAssets.BlitInfo icons, OnPress onPress) {
		super(x, y, width, height, state, onPress);
		this.icons = icons;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		DocClientUtils.blit(graphics, DocAssets.STORAGE_SETTINGS_TAB, getX(), getY());
		graphics.blit(icons.location(), getX(), getY(), state * width, 0, width, height);
	}
}
