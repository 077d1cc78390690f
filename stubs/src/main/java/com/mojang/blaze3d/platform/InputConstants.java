// Stand-in for Mojang's InputConstants: keys by type and code.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public static Key getKey(int keyCode, int scanCode) {
		// The scan code is ignored here and a KEYSYM key is always made; Minecraft's getKey makes
		// a SCANCODE key from the scan code when the key code is -1.
		return Type.KEYSYM.getOrCreate(keyCode);
	}

	public enum Type {
		KEYSYM, SCANCODE, MOUSE;

		public Key getOrCreate(int value) {
			return new Key(this, value);
		}
	}

	public record Key(Type getType, int getValue) {}
}
