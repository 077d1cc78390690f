// Stand-in for NeoForge's PacketDistributor: client-to-server sends go through the host's loopback.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import stubs.host.Host;

public class PacketDistributor {
	public static void sendToServer(CustomPacketPayload payload) {
		// Handled at once in this process; NeoForge sends it over the client's connection.
		Host.current.sendToServer(payload);
	}
}
