// Stand-in for aStages' APlayerUtils.
package com.alessandro.astages.api.util;

import net.minecraft.server.level.ServerPlayer;

public class APlayerUtils {
	public static boolean isRealPlayer(ServerPlayer player) {
		return !player.isFakePlayer();
	}
}
