// Stand-in for Curios' DropRulesEvent: posted on a death to set the curios' drop rules.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class DropRulesEvent extends LivingEvent {
	/**
	 * Only the entity is kept; the handler, source, looting level and recently-hit flag are
	 * dropped, unlike Curios, whose event returns them.
	 */
	public DropRulesEvent(LivingEntity entity, ICuriosItemHandler handler, DamageSource source, int lootingLevel, boolean recentlyHit) {
		super(entity);
	}
}
