// Stand-in for Modern Industrialization's MIItemStorage: a machine's item slots, seen by pipes through its
// ItemHandler (64 per slot; a slot takes only its own or locked item, and nothing if pipes may not insert).
package aztech.modern_industrialization.inventory;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class MIItemStorage extends MIStorage<ConfigurableItemStack> {
	public final ItemHandler itemHandler = new ItemHandler();

	public MIItemStorage(List<ConfigurableItemStack> stacks) {
		super(stacks);
	}

	public class ItemHandler implements IItemHandler {
		@Override public int getSlots() { return stacks.size(); }
		@Override public int getSlotLimit(int slot) { return 64; }
		@Override public boolean isItemValid(int slot, ItemStack stack) { return stacks.get(slot).accepts(stack.getItem()); }

		@Override
		public ItemStack getStackInSlot(int slot) {
			ConfigurableItemStack stack = stacks.get(slot);
			return new ItemStack(stack.getVariant().getItem(), (int) stack.getAmount());
		}

		@Override
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			ConfigurableItemStack target = stacks.get(slot);
			if (stack.isEmpty() || !target.pipesInsert || !isItemValid(slot, stack))
				return stack;
			int moved = (int) Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - target.getAmount());
			if (moved <= 0)
				return stack;
			if (!simulate)
				target.set(stack.getItem(), target.getAmount() + moved);
			return stack.copyWithCount(stack.getCount() - moved);
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			ConfigurableItemStack source = stacks.get(slot);
			Item item = source.getVariant().getItem();
			int moved = (int) Math.min(amount, source.getAmount());
			if (!simulate)
				source.set(item, source.getAmount() - moved);
			return new ItemStack(item, moved);
		}
	}
}
