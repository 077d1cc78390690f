// Stand-in for aStages' AStageManager: the temporary stages, picked out of a set of stage names.
package com.alessandro.astages.engine;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AStageManager {
	public static final AStageManager TEMPORARY_INSTANCE = new AStageManager();

	private final Set<String> stages = new HashSet<>();

	public void add(String stage) {
		stages.add(stage);
	}

	public List<AStage> getStages(Collection<String> names) {
		return names.stream().filter(stages::contains).map(AStage::new).toList();
	}

	public record AStage(String getStage) {}
}
