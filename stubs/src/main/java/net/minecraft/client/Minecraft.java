// Stand-in for Minecraft's Minecraft: the client instance with its player, level, screen and crosshair target.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static Minecraft instance = new Minecraft();

	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public HitResult hitResult;
	public final Options options = new Options();
	public final Font font = new Font();
	private final Window window = new Window();

	public static Minecraft getInstance() {
		return instance;
	}

	// A fresh client, as when the game starts.
	public static Minecraft reset() {
		return instance = new Minecraft();
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * Swaps the screen at once; unlike Minecraft, the old screen gets no removed() call.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null)
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}
}
