// Stand-in for Sophisticated Core's UpgradeHandler: a storage's upgrade slots.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.neoforged.neoforge.items.ItemStackHandler;

public class UpgradeHandler extends ItemStackHandler {
	public UpgradeHandler(int slots) {
		super(slots);
	}
}
