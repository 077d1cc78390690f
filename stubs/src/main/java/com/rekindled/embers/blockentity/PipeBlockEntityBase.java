// Stand-in for Embers' PipeBlockEntityBase: a pipe and what it connects to on each side (another pipe or a handler).
package com.rekindled.embers.blockentity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;

public class PipeBlockEntityBase {
	public final Map<Direction, Object> connections = new EnumMap<>(Direction.class);
}
