// Stand-in for Minecraft's Player: inventory, hands, main arm and open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	private final String name;
	private HumanoidArm mainArm = HumanoidArm.RIGHT;
	public AbstractContainerMenu containerMenu;
	public int totalExperience;
	public final List<Component> shownMessages = new ArrayList<>();

	public Player(Level level, UUID uuid, String name) {
		super(level, uuid);
		this.name = name;
	}

	public Inventory getInventory() { return inventory; }
	public Component getName() { return Component.literal(name); }
	public HumanoidArm getMainArm() { return mainArm; }
	public void setMainArm(HumanoidArm arm) { mainArm = arm; }

	// Within 4.5 blocks plus extra of the eyes, measured to the nearest point of the block.
	public boolean canInteractWithBlock(BlockPos pos, double extra) {
		// Fixes eye height at 1.62 and range at 4.5, unlike Minecraft, which uses the current eye
		// height and the block interaction range attribute.
		double eyeY = getY() + 1.62D;
		double dx = Math.max(Math.max(pos.getX() - getX(), getX() - pos.getX() - 1), 0);
		double dy = Math.max(Math.max(pos.getY() - eyeY, eyeY - pos.getY() - 1), 0);
		double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - pos.getZ() - 1), 0);
		return dx * dx + dy * dy + dz * dz < (4.5D + extra) * (4.5D + extra);
	}

	public void displayClientMessage(Component message, boolean overlay) {
		shownMessages.add(message);
	}

	@Override
	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
	}

	@Override
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND)
			inventory.items.set(inventory.selected, stack);
		else
			inventory.offhand.set(0, stack);
	}
}
