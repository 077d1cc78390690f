// Stand-in for Modern Industrialization's FilledItemStorage: a storage that knows whether it is full; isFull asks
// it, or checks every slot of another handler against its limit.
package aztech.modern_industrialization.inventory;

import net.neoforged.neoforge.items.IItemHandler;

public interface FilledItemStorage {
	boolean isFilled();

	static boolean isFull(IItemHandler storage) {
		if (storage instanceof FilledItemStorage filled)
			return filled.isFilled();
		for (int slot = 0; slot < storage.getSlots(); slot++)
			if (storage.getStackInSlot(slot).getCount() < storage.getSlotLimit(slot))
				return false;
		return true;
	}
}
