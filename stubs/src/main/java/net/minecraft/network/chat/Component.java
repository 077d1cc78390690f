// Stand-in for Minecraft's Component: chat text.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
	ComponentContents getContents();

	Style getStyle();

	List<Component> getSiblings();

	default String getString() {
		StringBuilder text = new StringBuilder(getContents().text());
		getSiblings().forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(() -> text);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}
}
