// Stand-in for Minecraft's TranslatableContents: a translation key with its arguments (shown as the key, unresolved).
package net.minecraft.network.chat.contents;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String getKey, Object[] getArgs) implements ComponentContents {
	@Override
	public String text() {
		if (getArgs.length == 0)
			return getKey;
		return getKey + Arrays.stream(getArgs).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList();
	}
}
