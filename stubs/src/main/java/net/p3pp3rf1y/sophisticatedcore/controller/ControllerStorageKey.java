// Stand-in for Sophisticated Core's ControllerStorageKey: where a storage linked to a controller stands.
package net.p3pp3rf1y.sophisticatedcore.controller;

import net.minecraft.core.BlockPos;

public record ControllerStorageKey(BlockPos pos) {
}
