// Stand-in for Embers' PipeNetworkUtil: routes fluid from a pipe to the handlers its network reaches, nearest first.
package com.rekindled.embers.blockentity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class PipeNetworkUtil {
	public static int routeFluid(FluidPipeBlockEntityBase origin, Direction blockedFirstSide, FluidStack resource, IFluidHandler.FluidAction action) {
		int filled = 0;
		for (FluidTarget target : findFluidTargets(origin, blockedFirstSide))
			filled += target.handler().fill(resource.copyWithAmount(resource.getAmount() - filled), action);
		return filled;
	}

	static List<FluidTarget> findFluidTargets(FluidPipeBlockEntityBase origin, Direction blockedFirstSide) {
		List<FluidTarget> targets = new ArrayList<>();
		Map<PipeBlockEntityBase, List<PipeStep>> paths = new HashMap<>(Map.of(origin, List.of()));
		Queue<PipeBlockEntityBase> queue = new ArrayDeque<>(List.of(origin));
		while (!queue.isEmpty()) {
			PipeBlockEntityBase pipe = queue.remove();
			List<PipeStep> path = paths.get(pipe);
			pipe.connections.forEach((side, next) -> {
				if (pipe == origin && side == blockedFirstSide)
					return;
				if (next instanceof IFluidHandler handler)
					targets.add(new FluidTarget(path, handler));
				else if (next instanceof PipeBlockEntityBase nextPipe && !paths.containsKey(nextPipe)) {
					List<PipeStep> longer = new ArrayList<>(path);
					longer.add(new PipeStep(nextPipe));
					paths.put(nextPipe, longer);
					queue.add(nextPipe);
				}
			});
		}
		return targets;
	}

	record FluidTarget(List<PipeStep> path, IFluidHandler handler) {}

	record PipeStep(PipeBlockEntityBase pipe) {}
}
