// Stand-in for Minecraft's GuiGraphics: records what it is asked to draw, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Nothing is drawn in this stub; each call is only appended to calls, unlike Minecraft, which
 * renders it.
 */
public class GuiGraphics {
	public final List<Call> calls = new ArrayList<>();

	public void renderItem(ItemStack stack, int x, int y) {
		calls.add(new Call("item", stack, x, y));
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
		calls.add(new Call("text", text, x, y, color));
		return x + font.width(text);
	}

	public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		blit(texture, x, y, u, v, width, height, 256, 256);
	}

	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		calls.add(new Call("blit", texture, x, y, (int) u, (int) v, width, height));
	}

	public record Call(String what, Object subject, int... args) {}
}
