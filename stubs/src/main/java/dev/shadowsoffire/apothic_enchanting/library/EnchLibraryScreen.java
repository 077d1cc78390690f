// Stand-in for Apothic Enchanting's EnchLibraryScreen: the library, whose init builds its search box and focuses it.
package dev.shadowsoffire.apothic_enchanting.library;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

public class EnchLibraryScreen extends Screen {
	@Override
	protected void init() {
		setFocused(addRenderableWidget(new EditBox(font, width / 2 - 60, 6, 120, 12)));
	}
}
