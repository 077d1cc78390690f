// Stand-in for Sophisticated Core's ControllerBlockEntityBase: one slot range over the storages linked to it.
package net.p3pp3rf1y.sophisticatedcore.controller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.wrapper.EmptyItemHandler;

public class ControllerBlockEntityBase extends BlockEntity {
	private final List<ControllerStorageKey> storageKeys = new ArrayList<>();
	private List<Integer> baseIndexes = new ArrayList<>();
	@SuppressWarnings("unchecked")
	private WeakReference<IItemHandlerModifiable>[] cachedHandlers = new WeakReference[0];
	private boolean runtimeUnloaded;

	public ControllerBlockEntityBase(BlockPos pos) {
		super(pos);
	}

	public void addStorage(BlockPos pos) {
		int index = storageKeys.size();
		storageKeys.add(new ControllerStorageKey(pos));
		cachedHandlers = Arrays.copyOf(cachedHandlers, index + 1);
		baseIndexes.add(start(index) + getHandlerFromIndex(index).getSlots());
	}

	public void onChunkUnloaded() {
		runtimeUnloaded = true;
	}

	public int getIndexForSlot(int slot) {
		for (int i = 0; i < baseIndexes.size(); i++)
			if (slot < baseIndexes.get(i))
				return i;
		return -1;
	}

	private int start(int index) {
		return index == 0 ? 0 : baseIndexes.get(index - 1);
	}

	protected IItemHandlerModifiable getHandlerFromIndex(int index) {
		if (runtimeUnloaded || !(level.getBlockEntity(storageKeys.get(index).pos()) instanceof IControllableStorage storage))
			return EmptyItemHandler.INSTANCE;
		IItemHandlerModifiable handler = storage.getHandler();
		cachedHandlers[index] = new WeakReference<>(handler);
		return handler;
	}

	public ItemStack getStackInSlot(int slot) {
		int index = getIndexForSlot(slot);
		return index < 0 ? ItemStack.EMPTY : getHandlerFromIndex(index).getStackInSlot(slot - start(index));
	}

	public void setStackInSlot(int slot, ItemStack stack) {
		int index = getIndexForSlot(slot);
		if (index >= 0)
			getHandlerFromIndex(index).setStackInSlot(slot - start(index), stack);
	}
}
