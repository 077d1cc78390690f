// Stand-in for SFML's TagMatcher: id patterns ("*" matches any run of characters); an id passes if one matches.
package ca.teamdman.sfml.ast;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class TagMatcher {
	private final List<String> patterns;

	public TagMatcher(List<String> patterns) {
		this.patterns = patterns;
	}

	public boolean testResourceLocation(ResourceLocation location) {
		for (String pattern : patterns)
			if (location.toString().matches(pattern.replace(".", "\\.").replace("*", ".*")))
				return true;
		return false;
	}
}
