// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> criteria;
	private final Set<String> completed = new LinkedHashSet<>();

	public AdvancementProgress(Set<String> criteria) {
		this.criteria = criteria;
	}

	/**
	 * Needs every criterion; in Minecraft any one criterion meets its requirement group.
	 */
	public boolean isDone() {
		return completed.containsAll(criteria);
	}

	public boolean grantProgress(String criterion) {
		return criteria.contains(criterion) && completed.add(criterion);
	}

	public boolean revokeProgress(String criterion) {
		return completed.remove(criterion);
	}

	public Iterable<String> getCompletedCriteria() {
		return Set.copyOf(completed);
	}
}
