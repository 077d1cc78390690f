/*
 * Registers the mod's two client-to-server payloads on NeoForge's payload registration event,
 * pairing each payload's type, codec and server handler.
 */
package dev.wp.milfcore.networking;

import dev.wp.milfcore.networking.payloads.LecternCraftPayload;
import dev.wp.milfcore.networking.payloads.PouchUsePayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class MILFCorePackets {
    public static void register(RegisterPayloadHandlersEvent event){
        // Both payloads are registered under network version "1".
        PayloadRegistrar registrar = event.registrar("1");
        // playToServer: only the server decodes and handles this payload.
        registrar.playToServer(
                LecternCraftPayload.TYPE,
                LecternCraftPayload.CODEC,
                LecternCraftPayload.getPayloadHandler()
        );
        registrar.playToServer(
                PouchUsePayload.TYPE,
                PouchUsePayload.CODEC,
                PouchUsePayload.getPayloadHandler()
        );
    }
}
