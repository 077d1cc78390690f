// Stand-in for Ars Nouveau's NoShadowTextField: the lectern's search box.
package com.hollingsworth.arsnouveau.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;

public class NoShadowTextField extends EditBox {
	public NoShadowTextField(Font font, int x, int y, int width, int height) {
		super(font, x, y, width, height);
	}
}
