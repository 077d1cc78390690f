// Stand-in for Minecraft's ComponentContents: what a text component holds before its siblings.
package net.minecraft.network.chat;

public interface ComponentContents {
	String text();
}
