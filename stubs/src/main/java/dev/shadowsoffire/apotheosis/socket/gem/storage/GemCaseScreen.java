// Stand-in for Apotheosis' GemCaseScreen: the gem case, whose init builds its search box and focuses it.
package dev.shadowsoffire.apotheosis.socket.gem.storage;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

public class GemCaseScreen extends Screen {
	@Override
	protected void init() {
		setFocused(addRenderableWidget(new EditBox(font, width / 2 - 40, 6, 80, 12)));
	}
}
