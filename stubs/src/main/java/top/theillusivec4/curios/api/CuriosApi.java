// Stand-in for Curios' CuriosApi: each living entity's curio slots.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
	private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

	public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		// Always gives a present Optional, with a handler made on the first call and kept per
		// entity; Curios gives an empty Optional for an entity with no curios inventory.
		return Optional.of(INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new));
	}
}
