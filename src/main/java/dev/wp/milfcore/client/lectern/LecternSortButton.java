/*
 * Sort-mode button for the lectern. It keeps Ars Nouveau's normal drawing for hidden buttons and
 * for every sort type except the creative-tab one. For that type it draws the settings tab
 * background, then this mod's creative-sort icon. The constructor passes 0 as the parent's state
 * and then sets state to the given type.
 */
package dev.wp.milfcore.client.lectern;

import com.hollingsworth.arsnouveau.api.documentation.DocAssets;
import com.hollingsworth.arsnouveau.api.documentation.DocClientUtils;
import com.hollingsworth.arsnouveau.client.gui.buttons.StorageSettingsButton;

import dev.wp.milfcore.MILostFavorCore;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;

/** The sort-mode button, drawn with its own icon for the creative-tab order. */
public class LecternSortButton extends StorageSettingsButton {
	private static final ResourceLocation CREATIVE_ICON = MILostFavorCore.locate("textures/gui/creative_sort.png");

	public LecternSortButton(int x, int y, int width, int height, int type, Button.OnPress onPress) {
		super(x, y, width, height, 0, DocAssets.STORAGE_SORT_TYPE, onPress);
		state = type;
	}

	@Override
	public void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		// The comparison uses the same TYPE value that CreativeTabComparator reports from type().
		if (!visible || state != CreativeTabComparator.TYPE) {
			super.renderWidget(gui, mouseX, mouseY, partialTick);
			return;
		}

		DocClientUtils.blit(gui, DocAssets.STORAGE_SETTINGS_TAB, getX(), getY());
		// This path skips the parent's renderWidget, so hover state is computed here from the
		// button bounds.
		isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;
		// The texture size is passed as the drawn width and height, so the whole icon file is
		// scaled to the button once without tiling.
		gui.blit(CREATIVE_ICON, getX(), getY(), 0.0F, 0.0F, width, height, width, height);
	}
}
