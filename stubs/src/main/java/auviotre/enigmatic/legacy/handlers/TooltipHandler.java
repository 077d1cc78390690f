// Stand-in for Enigmatic Legacy's TooltipHandler: adds a translated tooltip line.
package auviotre.enigmatic.legacy.handlers;

import java.util.List;

import net.minecraft.network.chat.Component;

public class TooltipHandler {
	public static void line(List<Component> tooltip, String key) {
		tooltip.add(Component.translatable(key));
	}
}
