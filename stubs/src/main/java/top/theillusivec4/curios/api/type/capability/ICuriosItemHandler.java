// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots by slot id, as the data packs define them.
package top.theillusivec4.curios.api.type.capability;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import stubs.host.DataPacks;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class ICuriosItemHandler {
	private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

	// A player gets every slot that a curios/entities file gives to minecraft:player, sized by its curios/slots file. */
	public ICuriosItemHandler(LivingEntity wearer) {
		// Only players get slots here, while Curios gives slots to any entity type that a
		// curios/entities file names.
		if (!(wearer instanceof Player))
			return;
		Map<String, Integer> sizes = new HashMap<>();
		DataPacks.list("curios/slots").forEach((id, slot) -> sizes.put(id.getPath(), slot.has("size") ? slot.get("size").getAsInt() : 1));
		for (JsonObject entities : DataPacks.list("curios/entities").values())
			if (DataPacks.strings(entities, "entities").contains("minecraft:player"))
				for (String slot : DataPacks.strings(entities, "slots"))
					curios.putIfAbsent(slot, new ICurioStacksHandler(sizes.getOrDefault(slot, 1)));
	}

	public Map<String, ICurioStacksHandler> getCurios() {
		return curios;
	}

	public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
		return Optional.ofNullable(curios.get(identifier));
	}
}
