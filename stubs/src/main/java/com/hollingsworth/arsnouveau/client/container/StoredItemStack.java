// Stand-in for Ars Nouveau's StoredItemStack: a stack in the lectern's storage with its full count, and the sort orders.
package com.hollingsworth.arsnouveau.client.container;

import java.util.Comparator;

import net.minecraft.world.item.ItemStack;

public class StoredItemStack {
	private final ItemStack stack;
	private long count;

	public StoredItemStack(ItemStack stack, long count) {
		this.stack = stack;
		this.count = count;
	}

	public ItemStack getStack() { return stack; }
	public long getQuantity() { return count; }
	public void grow(long amount) { count += amount; }

	public String getDisplayName() {
		return stack.getHoverName().getString();
	}

	public interface IStoredItemStackComparator extends Comparator<StoredItemStack> {
		boolean isReversed();

		int type();
	}

	public enum SortingTypes {
		AMOUNT(Comparator.comparingLong(StoredItemStack::getQuantity).reversed()), NAME(Comparator.comparing(StoredItemStack::getDisplayName));

		public static final SortingTypes[] VALUES = values();
		private final Comparator<StoredItemStack> order;

		SortingTypes(Comparator<StoredItemStack> order) {
			this.order = order;
		}

		public IStoredItemStackComparator create(boolean reversed) {
			return new IStoredItemStackComparator() {
				@Override public int compare(StoredItemStack a, StoredItemStack b) { return reversed ? order.compare(b, a) : order.compare(a, b); }
				@Override public boolean isReversed() { return reversed; }
				@Override public int type() { return ordinal(); }
			};
		}
	}
}
