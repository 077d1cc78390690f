// Stand-in for NeoForge's PayloadRegistrar: records each payload type with its codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	private final Map<ResourceLocation, Registration<?>> registrations;

	public PayloadRegistrar(Map<ResourceLocation, Registration<?>> registrations) {
		this.registrations = registrations;
	}

	/**
	 * Only play-to-server here; NeoForge's registrar also has playToClient and playBidirectional.
	 */
	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (registrations.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null)
			throw new IllegalStateException("payload registered twice: " + type.id());
		return this;
	}

	public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
			IPayloadHandler<T> handler) {}
}
