// Stand-in for Enigmatic Legacy's LivingOde: the Ode to Living, its list of creatures and the animals it protects.
package auviotre.enigmatic.legacy.contents.item.books;

import auviotre.enigmatic.legacy.handlers.TooltipHandler;
import auviotre.enigmatic.legacy.registries.EnigmaticComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingOde extends Item {
	public LivingOde(Properties properties) {
		super(properties);
	}

	private static List<String> list(ItemStack ode) {
		return new ArrayList<>(Objects.requireNonNullElse(ode.get(EnigmaticComponents.BLACKLIST.get()), List.of()));
	}

	public static boolean containInList(ItemStack ode, LivingEntity entity) {
		return list(ode).contains(entity.getUUID().toString());
	}

	public static void addBlackList(ItemStack ode, LivingEntity entity) {
		List<String> list = list(ode);
		if (!list.contains(entity.getUUID().toString()) && list.add(entity.getUUID().toString()))
			ode.set(EnigmaticComponents.BLACKLIST.get(), list);
	}

	public static void removeFromList(ItemStack ode, LivingEntity entity) {
		List<String> list = list(ode);
		if (list.remove(entity.getUUID().toString()))
			ode.set(EnigmaticComponents.BLACKLIST.get(), list);
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		if (containInList(stack, target))
			removeFromList(stack, target);
		else
			addBlackList(stack, target);
		return InteractionResult.SUCCESS;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		for (String key : List.of("odeToLiving1", "odeToLiving2", "odeToLiving3", "animalGuidebook1", "odeToLiving4"))
			TooltipHandler.line(tooltip, "tooltip.enigmaticlegacy." + key);
	}

	public static class Events {
		@SubscribeEvent
		public static void onDamageIncoming(LivingIncomingDamageEvent event) {
			if (event.getSource().getEntity() instanceof Player player && player.getMainHandItem().getItem() instanceof LivingOde) {
				event.setCanceled(event.isCanceled() || isProtectedAnimal(player.getMainHandItem(), event.getEntity()));
				addBlackList(player.getMainHandItem(), event.getEntity());
			}
		}

		public static boolean isProtectedAnimal(ItemStack ode, LivingEntity entity) {
			return entity instanceof Animal && !containInList(ode, entity);
		}
	}
}
