// Stand-in for Bank Storage's BankStorageClient: its build-mode HUD renderer.
package net.natte.bankstorage.client;

import net.natte.bankstorage.client.rendering.BuildModePreviewRenderer;

public class BankStorageClient {
	public static BuildModePreviewRenderer buildModePreviewRenderer = new BuildModePreviewRenderer();
}
