// Stand-in for Sophisticated Storage's TankStorageWrapper: a tank's fluid, container item slots and upgrades.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.neoforged.neoforge.items.ItemStackHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class TankStorageWrapper {
	private final TankFluidHandler tankFluidHandler = new TankFluidHandler(16000);
	public final ItemStackHandler containerItems = new ItemStackHandler(2);
	private final UpgradeHandler upgradeHandler = new UpgradeHandler(2);

	public TankFluidHandler getTankFluidHandler() { return tankFluidHandler; }
	public UpgradeHandler getUpgradeHandler() { return upgradeHandler; }

	public boolean hasContainerItems() {
		for (int slot = 0; slot < containerItems.getSlots(); slot++)
			if (!containerItems.getStackInSlot(slot).isEmpty())
				return true;
		return false;
	}
}
