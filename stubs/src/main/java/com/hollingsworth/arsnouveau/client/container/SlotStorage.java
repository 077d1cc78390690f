// Stand-in for Ars Nouveau's SlotStorage: a place in the lectern's storage grid, drawn while shown.
package com.hollingsworth.arsnouveau.client.container;

public class SlotStorage {
	public int xDisplayPosition;
	public int yDisplayPosition;
	public boolean show;

	public SlotStorage(int x, int y, boolean show) {
		this.xDisplayPosition = x;
		this.yDisplayPosition = y;
		this.show = show;
	}
}
