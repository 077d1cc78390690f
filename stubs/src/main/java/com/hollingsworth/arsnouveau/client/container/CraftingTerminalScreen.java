// Stand-in for Ars Nouveau's CraftingTerminalScreen: the storage lectern's screen: a search box that takes every key,
// sort, recipe and collapse buttons, and the menu's storage slots drawn with the filtered, sorted storage.
package com.hollingsworth.arsnouveau.client.container;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.documentation.DocAssets;
import com.hollingsworth.arsnouveau.client.gui.NoShadowTextField;
import com.hollingsworth.arsnouveau.client.gui.TerminalScrollSlider;
import com.hollingsworth.arsnouveau.client.gui.buttons.StateButton;
import com.hollingsworth.arsnouveau.client.gui.buttons.StorageSettingsButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

public class CraftingTerminalScreen extends AbstractContainerScreen<CraftingTerminalMenu> {
	protected NoShadowTextField searchField;
	protected boolean expanded;
	protected TerminalScrollSlider scrollSlider;
	protected int searchType;
	protected StateButton buttonSortingType;
	private StoredItemStack.IStoredItemStackComparator comparator = StoredItemStack.SortingTypes.AMOUNT.create(false);
	private boolean refreshItemList = true;
	private String searchLast = "";
	private final List<StoredItemStack> shownItems = new ArrayList<>();
	private int rowOffset;

	public CraftingTerminalScreen(CraftingTerminalMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		imageWidth = 194;
		imageHeight = 256;
	}

	@Override
	protected void init() {
		super.init();
		searchField = addRenderableWidget(new NoShadowTextField(font, leftPos + 82, topPos + 6, 89, 9));
		scrollSlider = addRenderableWidget(new TerminalScrollSlider(leftPos + 174, topPos + 18, 12, expanded ? 126 : 54));
		buttonSortingType = addRenderableWidget(new StorageSettingsButton(leftPos - 17, topPos + 14, 22, 12, comparator.type(),
				DocAssets.STORAGE_SORT_TYPE, b -> {
					receiveSettings(new SortSettings(comparator.isReversed(), comparator.type() + 1, searchType));
					syncSortSettings();
				}));
		int recipeButtonY = height / 2 - 34;
		addRenderableWidget(new Button(leftPos - 17, recipeButtonY, 12, 12, b -> menu.onTransferHandler(List.of())));
		int collapseButtonY = height / 2 - 50;
		addRenderableWidget(new Button(leftPos - 17, collapseButtonY, 12, 12, b -> onExpandedChanged(!expanded)));
		setFocused(searchField);
	}

	protected void onExpandedChanged(boolean expanded) {
		this.expanded = expanded;
		scrollSlider.setHeight(expanded ? 126 : 54);
		refreshItemList = true;
	}

	@Override
	protected void containerTick() {
		if (refreshItemList || !searchLast.equals(searchField.getValue().trim()))
			updateSearch();
	}

	protected void updateSearch() {
		refreshItemList = false;
		searchLast = searchField.getValue().trim();
		shownItems.clear();
		for (StoredItemStack stored : menu.itemList)
			if (stored.getDisplayName().toLowerCase(Locale.ROOT).contains(searchLast.toLowerCase(Locale.ROOT)))
				shownItems.add(stored);
		shownItems.sort(comparator);
		rowOffset = Math.max(0, Math.min(rowOffset, (shownItems.size() + 8) / 9 - (expanded ? 7 : 3)));
		if (searchType == 1)
			IAutoFillTerminal.sync(searchLast);
	}

	protected void scrollTo(int row) {
		rowOffset = Math.max(0, Math.min(row, (shownItems.size() + 8) / 9 - (expanded ? 7 : 3)));
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		scrollTo(rowOffset - (int) scrollY);
		return true;
	}

	public void onPacket(String search) {
		searchField.setValue(search);
		searchField.setFocused(true);
	}

	public void receiveSettings(SortSettings settings) {
		comparator = StoredItemStack.SortingTypes.VALUES[settings.sortType() % StoredItemStack.SortingTypes.VALUES.length]
				.create(settings.reverseSort());
		buttonSortingType.state = settings.sortType();
		searchType = settings.searchType();
		refreshItemList = true;
	}

	protected void syncSortSettings() {
		menu.sortSettings = new SortSettings(comparator.isReversed(), comparator.type(), searchType);
	}

	protected void clearFocus() {
		setFocused(null);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE)
			return super.keyPressed(keyCode, scanCode, modifiers);
		clearFocus();
		setFocused(searchField);
		searchField.keyPressed(keyCode, scanCode, modifiers);
		return true;
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		clearFocus();
		setFocused(searchField);
		return searchField.charTyped(codePoint, modifiers);
	}

	// Public so a test can ask as a mouse click would.
	public boolean hasClickedOutside(double mouseX, double mouseY, int left, int top, int button) {
		return mouseX < left || mouseY < top || mouseX >= left + imageWidth || mouseY >= top + imageHeight;
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.blit(ArsNouveau.prefix(expanded ? "textures/gui/crafting_terminal_expanded.png" : "textures/gui/crafting_terminal.png"),
				leftPos, topPos, 0, 0, imageWidth, imageHeight);
		for (int i = 0; i < menu.storageSlotList.size(); i++) {
			SlotStorage slot = menu.storageSlotList.get(i);
			int index = rowOffset * 9 + i;
			if (slot.show && index < shownItems.size())
				graphics.renderItem(shownItems.get(index).getStack(), leftPos + slot.xDisplayPosition, topPos + slot.yDisplayPosition);
		}
	}
}
