// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots by slot id.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class ICuriosItemHandler {
	private final LivingEntity wearer;
	private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

	public ICuriosItemHandler(LivingEntity wearer) {
		this.wearer = wearer;
	}

	public LivingEntity getWearer() {
		return wearer;
	}

	public Map<String, ICurioStacksHandler> getCurios() {
		return curios;
	}

	public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
		return Optional.ofNullable(curios.get(identifier));
	}
}
