// Stand-in for Apothic Enchanting's EnchLibraryScreen: the library's container screen whose init builds its search box
// and focuses it; a focused box keeps every key but Escape. Its menu is not modelled.
package dev.shadowsoffire.apothic_enchanting.library;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.lwjgl.glfw.GLFW;

public class EnchLibraryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
	private EditBox search;

	public EnchLibraryScreen() {
		super(null, null, Component.literal(""));
	}

	@Override
	protected void init() {
		super.init();
		setFocused(search = addRenderableWidget(new EditBox(font, width / 2 - 60, 6, 120, 12)));
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (!search.isFocused() || keyCode == GLFW.GLFW_KEY_ESCAPE)
			return super.keyPressed(keyCode, scanCode, modifiers);
		search.keyPressed(keyCode, scanCode, modifiers);
		return true;
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
	}
}
