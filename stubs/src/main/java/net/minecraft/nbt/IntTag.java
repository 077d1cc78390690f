// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

public record IntTag(int getAsInt) implements Tag {
	/**
	 * Always a new tag here; Minecraft's IntTag caches small values.
	 */
	public static IntTag valueOf(int value) {
		return new IntTag(value);
	}

	@Override public int getId() { return TAG_INT; }
	@Override public Tag copy() { return this; }
	@Override public String getAsString() { return String.valueOf(getAsInt); }
}
