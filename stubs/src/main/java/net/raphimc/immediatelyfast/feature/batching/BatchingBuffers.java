// Stand-in for ImmediatelyFast's BatchingBuffers: while HUD batching is on, HUD draws wait in a batch until it is drawn.
package net.raphimc.immediatelyfast.feature.batching;

import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.ArrayList;
import java.util.List;

public class BatchingBuffers {
	private static final List<Object> HUD = new ArrayList<>();
	private static boolean hudBatching;

	public static void beginHudBatching() {
		hudBatching = true;
	}

	public static void endHudBatching() {
		tryForceDrawHudBuffers();
		hudBatching = false;
	}

	public static boolean isHudBatching() {
		return hudBatching;
	}

	public static void drawHud(Object mesh) {
		if (hudBatching)
			HUD.add(mesh);
		else
			BufferUploader.drawWithShader(mesh);
	}

	public static void tryForceDrawHudBuffers() {
		HUD.forEach(BufferUploader::drawWithShader);
		HUD.clear();
	}
}
