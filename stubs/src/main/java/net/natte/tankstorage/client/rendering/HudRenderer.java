// Stand-in for Tank Storage's HudRenderer: whether its HUD is drawn, and from which hand.
package net.natte.tankstorage.client.rendering;

import net.minecraft.world.InteractionHand;

public class HudRenderer {
	public InteractionHand renderingFromHand;

	public boolean isRendering() {
		return renderingFromHand != null;
	}
}
