// The loader's and the game's part: constructs the mod, registers its subscribers, posts the registration events,
// loads its configs and carries payloads from the client to the server.
package stubs.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import dev.tysontheember.embersclaims.team.Teams;

public final class Host {
	public static Host current;

	public final Dist dist;
	public final Path gameDir;
	public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public final ModContainer container;
	public final Object mod;
	public final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new HashMap<>();
	public final List<KeyMapping> keyMappings = new ArrayList<>();

	private Host(Dist dist, Set<String> mods, Path gameDir) {
		current = this;
		this.dist = dist;
		this.gameDir = gameDir;
		ModList.get().setLoaded(mods);
		FMLEnvironment.dist = dist;
		if (dist == Dist.CLIENT)
			Minecraft.reset();
		// A new game bus on every start, so listeners from an earlier Host are dropped; NeoForge's
		// EVENT_BUS is one final bus for the whole run.
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		ServerLifecycleHooks.setCurrentServer(null);
		Teams.reset();
		ModFile file = ModFile.read();
		container = new ModContainer(file.modId());
		List<ClassNode> classes = file.classFiles().stream().map(Host::read).toList();
		mod = construct(classes.stream().filter(c -> annotation(c, "Lnet/neoforged/fml/common/Mod;") != null).findFirst().orElseThrow());
		for (ClassNode c : classes) {
			AnnotationNode subscriber = annotation(c, "Lnet/neoforged/fml/common/EventBusSubscriber;");
			// Only the side is checked; FML also leaves out subscribers whose modid names another
			// mod.
			if (subscriber != null && sides(subscriber).contains(dist.name()))
				subscribe(load(c));
		}
		modBus.post(new RegisterPayloadHandlersEvent(payloads));
		if (dist == Dist.CLIENT)
			keyMappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).mappings);
		// Every config, server ones too, is loaded here at start from gameDir/config; NeoForge
		// loads server configs from the world's serverconfig folder when a server starts.
		for (ModConfig config : container.configs)
			config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
	}

	/** Starts the mod with the given mods loaded on the given physical side; configs live under gameDir. */
	public static Host start(Dist dist, Set<String> mods, Path gameDir) {
		return new Host(dist, mods, gameDir);
	}

	public static Host start(Dist dist, Set<String> mods) {
		try {
			return start(dist, mods, Files.createTempDirectory("milfcore-game"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A client payload as the integrated server receives it: encoded, decoded and handed to its handler. */
	public <T extends CustomPacketPayload> void sendToServer(T payload) {
		@SuppressWarnings("unchecked")
		PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) payloads.get(payload.type().id());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		registration.codec().encode(buf, payload);
		T decoded = registration.codec().decode(buf);
		var player = Minecraft.getInstance().player;
		var server = ServerLifecycleHooks.getCurrentServer();
		// The handler runs at once on this thread, its player looked up by the client player's
		// UUID, null without a server or client player; NeoForge delivers over the connection,
		// with the sender as player.
		var sender = server == null || player == null ? null : server.getPlayerList().getPlayer(player.getUUID());
		registration.handler().handle(decoded, () -> sender);
	}

	private static ClassNode read(Path path) {
		try (InputStream in = Files.newInputStream(path)) {
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
			return node;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static AnnotationNode annotation(ClassNode node, String desc) {
		if (node.visibleAnnotations != null)
			for (AnnotationNode a : node.visibleAnnotations)
				if (a.desc.equals(desc))
					return a;
		return null;
	}

	private static List<String> sides(AnnotationNode subscriber) {
		List<String> sides = new ArrayList<>();
		for (int i = 0; subscriber.values != null && i < subscriber.values.size(); i += 2)
			if (subscriber.values.get(i).equals("value"))
				for (Object side : (List<?>) subscriber.values.get(i + 1))
					sides.add(((String[]) side)[1]);
		return sides.isEmpty() ? List.of("CLIENT", "DEDICATED_SERVER") : sides;
	}

	private static Class<?> load(ClassNode node) {
		try {
			return Class.forName(node.name.replace('/', '.'));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object construct(ClassNode node) {
		Constructor<?> constructor = load(node).getConstructors()[0];
		Object[] args = new Object[constructor.getParameterCount()];
		Class<?>[] types = constructor.getParameterTypes();
		for (int i = 0; i < args.length; i++)
			args[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container : dist;
		try {
			return constructor.newInstance(args);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void subscribe(Class<?> subscriber) {
		for (Method method : subscriber.getDeclaredMethods()) {
			SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
			if (annotation == null || !Modifier.isStatic(method.getModifiers()))
				continue;
			Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
			IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
			method.setAccessible(true);
			bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class) type, event -> {
				try {
					method.invoke(null, event);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}
}
