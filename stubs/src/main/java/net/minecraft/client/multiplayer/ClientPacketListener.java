// Stand-in for Minecraft's ClientPacketListener: the client's connection, with its enabled features and search trees.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
	private final FeatureFlagSet features = new FeatureFlagSet();
	private final SessionSearchTrees searchTrees = new SessionSearchTrees();

	public FeatureFlagSet enabledFeatures() { return features; }
	public SessionSearchTrees searchTrees() { return searchTrees; }
}
