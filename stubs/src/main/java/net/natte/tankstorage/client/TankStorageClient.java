// Stand-in for Tank Storage's TankStorageClient: its HUD renderer.
package net.natte.tankstorage.client;

import net.natte.tankstorage.client.rendering.HudRenderer;

public class TankStorageClient {
	public static HudRenderer tankHudRenderer = new HudRenderer();
}
