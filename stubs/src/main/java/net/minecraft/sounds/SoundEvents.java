// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
	public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent();
}
