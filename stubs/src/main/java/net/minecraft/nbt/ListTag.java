// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Accepts mixed tag types; Minecraft rejects a mismatched element.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
	@Override
	public int getId() {
		return TAG_LIST;
	}

	public int getElementType() {
		return isEmpty() ? 0 : get(0).getId();
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		forEach(tag -> copy.add(tag.copy()));
		return copy;
	}

	@Override
	public String getAsString() {
		return super.toString();
	}
}
