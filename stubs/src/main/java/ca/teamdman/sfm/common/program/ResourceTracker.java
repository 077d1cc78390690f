// Stand-in for SFM's resource trackers: a non-empty item stack matches when its item's id passes the matcher.
package ca.teamdman.sfm.common.program;

import ca.teamdman.sfml.ast.TagMatcher;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public record ResourceTracker(TagMatcher matcher) implements IInputResourceTracker, IOutputResourceTracker {
	@Override
	public boolean matchesStack(Object stack) {
		return stack instanceof ItemStack s && !s.isEmpty() && matcher.testResourceLocation(BuiltInRegistries.ITEM.getKey(s.getItem()));
	}
}
