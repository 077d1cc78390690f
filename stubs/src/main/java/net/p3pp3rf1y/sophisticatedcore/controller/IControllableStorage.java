// Stand-in for a storage block entity a Sophisticated Core controller can link to: it hands out its inventory.
package net.p3pp3rf1y.sophisticatedcore.controller;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

public interface IControllableStorage {
	IItemHandlerModifiable getHandler();
}
