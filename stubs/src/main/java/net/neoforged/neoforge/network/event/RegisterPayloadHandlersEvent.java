// Stand-in for NeoForge's RegisterPayloadHandlersEvent: hands out registrars that record payload handlers.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
	private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations;

	public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations) {
		this.registrations = registrations;
	}

	public PayloadRegistrar registrar(String version) {
		// Ignores the version, which NeoForge's registrar uses as the network version.
		return new PayloadRegistrar(registrations);
	}
}
