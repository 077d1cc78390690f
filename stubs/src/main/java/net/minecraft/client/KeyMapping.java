// Stand-in for Minecraft's KeyMapping: a named key binding counting its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	private final String name;
	private final InputConstants.Key key;
	private int clickCount;

	/**
	 * The category is ignored here; Minecraft keeps it and registers the mapping by name.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.key = type.getOrCreate(keyCode);
	}

	public KeyMapping(String name, int keyCode, String category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	public String getName() {
		return name;
	}

	// A press as the game's keyboard handler records it.
	public void click() {
		clickCount++;
	}

	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public boolean isActiveAndMatches(InputConstants.Key pressed) {
		return key.equals(pressed);
	}
}
