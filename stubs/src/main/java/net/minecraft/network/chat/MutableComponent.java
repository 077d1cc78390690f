// Stand-in for Minecraft's MutableComponent: a component that can be styled and extended.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(ComponentContents contents) {
		this.contents = contents;
	}

	@Override public ComponentContents getContents() { return contents; }
	@Override public Style getStyle() { return style; }
	@Override public List<Component> getSiblings() { return siblings; }

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		return withStyle(style.withColor(format.getColor()));
	}

	/**
	 * Plain text here; Minecraft's toString is a debug form.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
