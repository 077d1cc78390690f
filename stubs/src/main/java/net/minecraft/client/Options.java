// Stand-in for Minecraft's Options: the client settings the mod reads.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
	public boolean hideGui;
	public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
	private final OptionInstance<Boolean> operatorItemsTab = new OptionInstance<>(false);

	public OptionInstance<Boolean> operatorItemsTab() { return operatorItemsTab; }
}
