package dev.wp.milfcore.mixin.client.ars_nouveau;

import com.hollingsworth.arsnouveau.ArsNouveau;
import com.hollingsworth.arsnouveau.api.documentation.DocAssets;
import com.hollingsworth.arsnouveau.api.documentation.DocClientUtils;
import com.hollingsworth.arsnouveau.client.container.CraftingTerminalMenu;
import com.hollingsworth.arsnouveau.client.container.CraftingTerminalScreen;
import com.hollingsworth.arsnouveau.client.container.SlotStorage;
import com.hollingsworth.arsnouveau.client.container.SortSettings;
import com.hollingsworth.arsnouveau.client.container.StoredItemStack;
import com.hollingsworth.arsnouveau.client.gui.NoShadowTextField;
import com.hollingsworth.arsnouveau.client.gui.TerminalScrollSlider;
import com.hollingsworth.arsnouveau.client.gui.buttons.StateButton;
import com.mojang.blaze3d.platform.InputConstants;

import dev.wp.milfcore.client.ClientConfig;
import dev.wp.milfcore.client.lectern.CreativeTabComparator;
import dev.wp.milfcore.client.lectern.LecternSortButton;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Changes to the Ars Nouveau crafting terminal (lectern storage browser):
 * <ul>
 *   <li>Up to three extra storage rows above the panel, depending on the free
 *       screen height, with a matching header strip and scroll groove.</li>
 *   <li>A sort button cycling amount, name and creative-tab order.</li>
 *   <li>Optional suppression of the search field's auto-focus, and optional closing
 *       with the inventory key.</li>
 * </ul>
 */
@Restriction(require = @Condition("ars_nouveau"))
@Mixin(CraftingTerminalScreen.class)
public abstract class CraftingTerminalScreenMixin extends AbstractContainerScreen<CraftingTerminalMenu> {

    @Unique private static final int MILF_ROW_HEIGHT = 18;
    @Unique private static final int MILF_HEADER_HEIGHT = 21;
    @Unique private static final int MILF_MAX_EXTRA_ROWS = 3;
    @Unique private static final int MILF_PLAIN_ROW_V = 93;
    @Unique private static final int MILF_GROOVE_X = 183;
    @Unique private static final int MILF_GROOVE_WIDTH = 19;
    @Unique private static final int MILF_GROOVE_CAP_V = 14;
    @Unique private static final int MILF_GROOVE_CAP_HEIGHT = 12;
    @Unique private static final int MILF_GROOVE_MIDDLE_V = 26;
    @Unique private static final int MILF_GROOVE_BOTTOM_V = 63;
    @Unique private static final int MILF_GROOVE_BOTTOM_HEIGHT = 12;

    @Unique private static final ResourceLocation MILF_GUI =
            ArsNouveau.prefix("textures/gui/crafting_terminal.png");
    @Unique private static final ResourceLocation MILF_GUI_EXPANDED =
            ArsNouveau.prefix("textures/gui/crafting_terminal_expanded.png");

    @Shadow protected NoShadowTextField searchField;
    @Shadow protected boolean expanded;
    @Shadow protected TerminalScrollSlider scrollSlider;
    @Shadow protected int searchType;

    @Shadow private StoredItemStack.IStoredItemStackComparator comparator;
    @Shadow private boolean refreshItemList;
    @Shadow protected StateButton buttonSortingType;

    @Shadow protected abstract void syncSortSettings();

    @Unique private int milf$extraRows;
    @Unique private LecternSortButton milf$sortButton;

    public CraftingTerminalScreenMixin(CraftingTerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** Fit the extra rows into the free screen height and move the panel down by half
     *  their height. Runs right after super.init() has computed topPos, so every
     *  widget placed later inherits the shift. */
    @Inject(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;init()V", shift = At.Shift.AFTER))
    private void milf$fitExtraRows(CallbackInfo ci) {
        // Reserve a 2px bottom margin, then take as many whole rows as fit, up to 3.
        int available = this.height - this.imageHeight - 2;
        // Example: height 300 and imageHeight 240 leave 58 px, so 58 / 18 gives 3 rows. A negative
        // space such as -20 gives -1, which is clamped to 0.
        this.milf$extraRows = Math.max(0, Math.min(MILF_MAX_EXTRA_ROWS, available / MILF_ROW_HEIGHT));
        // Shifting down by half the added height centres the taller panel: 3 rows add 54 px above,
        // so topPos moves down 27. Everything placed later relies on topPos already carrying this
        // offset.
        this.topPos += this.milf$extraRows * MILF_ROW_HEIGHT / 2;
    }

    /**
     * Runs at the end of init, after the stock widgets are placed, so the positions set here
     * override theirs. The search field ends up 6 px below the header top, which lies extra * 18
     * above topPos.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void milf$layoutExtraRows(CallbackInfo ci) {
        // The search field moves up above the extra rows.
        this.searchField.setY(this.topPos - this.milf$extraRows * MILF_ROW_HEIGHT + 6);
        this.milf$applyGridLayout();
        this.milf$layoutSlider();

        if (ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS.get()) {
            // Clearing the screen's focused child leaves the search field unfocused when the
            // terminal opens.
            this.setFocused(null);
        }
    }

    /** Replaces Ars' sort button with our own tooltipped cycling button, placed just
     *  left of the panel. */
    @Inject(method = "init", at = @At("TAIL"))
    private void milf$installSortButton(CallbackInfo ci) {
        // Ars' button is hidden rather than removed. Its state is still set on every sort change,
        // so both buttons report the same type.
        this.buttonSortingType.visible = false;
        LecternSortButton sortButton = new LecternSortButton(
                this.leftPos - 17, this.topPos + 14, 22, 12,
                this.comparator.type(), button -> this.milf$cycleSort());
        sortButton.withTooltip(state -> Component.translatable("tooltip.ars_nouveau.sorting_" + state));
        this.milf$sortButton = this.addRenderableWidget(sortButton);
    }

    @Unique
    private void milf$cycleSort() {
        boolean reverse = this.comparator.isReversed();
        // Reverse order is carried over, and the index wraps from 2 back to 0. The modulo assumes
        // comparator.type() stays within 0..2.
        int next = (this.comparator.type() + 1) % 3; // AMOUNT -> NAME -> creative tab order
        this.comparator = switch (next) {
            case 1 -> StoredItemStack.SortingTypes.NAME.create(reverse);
            case CreativeTabComparator.TYPE -> new CreativeTabComparator(reverse);
            default -> StoredItemStack.SortingTypes.AMOUNT.create(reverse);
        };
        // The field is null until installSortButton has run.
        if (this.milf$sortButton != null) this.milf$sortButton.state = next;
        this.buttonSortingType.state = next;
        this.syncSortSettings(); // persists the new sort
        this.refreshItemList = true;
    }

    /** Restores the creative-tab sort type (2) from the persisted settings and keeps
     *  our sort button in sync. */
    @Inject(method = "receiveSettings", at = @At("TAIL"))
    private void milf$restoreCreativeSort(SortSettings settings, CallbackInfo ci) {
        // Only type 2 is rebuilt here; other types leave the comparator as it is. Our button is
        // read back from the comparator either way.
        if (settings != null && settings.sortType() == CreativeTabComparator.TYPE) {
            this.comparator = new CreativeTabComparator(settings.reverseSort());
            this.buttonSortingType.state = CreativeTabComparator.TYPE;
            this.refreshItemList = true;
        }
        if (this.milf$sortButton != null) {
            this.milf$sortButton.state = this.comparator.type();
        }
    }

    // The recipe and collapse buttons are pushed down by the same offset as the panel.
    @ModifyVariable(method = "init", at = @At("STORE"), name = "recipeButtonY")
    private int milf$shiftRecipeButtons(int recipeButtonY) {
        // Uses the same half-height offset as topPos, so these buttons keep their place relative
        // to the panel.
        return recipeButtonY + this.milf$extraRows * MILF_ROW_HEIGHT / 2;
    }

    @ModifyVariable(method = "init", at = @At("STORE"), name = "collapseButtonY")
    private int milf$shiftCollapseButton(int collapseButtonY) {
        return collapseButtonY + this.milf$extraRows * MILF_ROW_HEIGHT / 2;
    }

    @Inject(method = "onExpandedChanged(Z)V", at = @At("TAIL"))
    private void milf$relayoutOnExpand(boolean expanded, CallbackInfo ci) {
        // Expanding changes the visible row count, so slot visibility and slider size are
        // recomputed.
        this.milf$applyGridLayout();
        this.milf$layoutSlider();
    }

    /** Slider spans all visible rows, starting just above the first row. */
    @Unique
    private void milf$layoutSlider() {
        // Without extra rows this is the stock height (3 rows, or 7 expanded).
        this.scrollSlider.setHeight(this.milf$visibleRows() * MILF_ROW_HEIGHT);
        // Without extra rows Y keeps its stock value.
        if (this.milf$extraRows <= 0) {
            return;
        }
        // content-y of the first visible row: rows grow upward into the cap region
        int firstRowY = MILF_HEADER_HEIGHT - this.milf$extraRows * MILF_ROW_HEIGHT;
        // Example: 2 extra rows give firstRowY 21 - 36 = -15, so the slider starts at topPos - 18
        // and, collapsed, spans 5 rows = 90 px.
        this.scrollSlider.setY(this.topPos + firstRowY - 3);
    }

    /** Paints the slider's groove (top cap, tiled middle, bottom cap) extended over
     *  the added rows. */
    @Unique
    private void milf$renderScrollGroove(GuiGraphics graphics, ResourceLocation texture) {
        if (this.milf$extraRows <= 0) {
            return;
        }
        int firstRowY = MILF_HEADER_HEIGHT - this.milf$extraRows * MILF_ROW_HEIGHT;
        // The groove starts 4 px above the slider and is 7 px taller. Example: 1 extra row
        // collapsed gives 4 * 18 + 7 = 79 px. Between the 12 px caps 55 px remain, tiled as 18,
        // 18, 18 and a 1 px piece.
        int grooveY = this.topPos + firstRowY - 7;
        int grooveHeight = this.milf$visibleRows() * MILF_ROW_HEIGHT + 7;
        int grooveX = this.leftPos + MILF_GROOVE_X;

        graphics.blit(texture, grooveX, grooveY, MILF_GROOVE_X, MILF_GROOVE_CAP_V, MILF_GROOVE_WIDTH, MILF_GROOVE_CAP_HEIGHT);

        int capBottom = grooveY + grooveHeight - MILF_GROOVE_BOTTOM_HEIGHT;
        for (int y = grooveY + MILF_GROOVE_CAP_HEIGHT; y < capBottom; y += MILF_ROW_HEIGHT) {
            // The last middle piece is cut to the remaining height so it never runs into the
            // bottom cap.
            int pieceHeight = Math.min(MILF_ROW_HEIGHT, capBottom - y);
            graphics.blit(texture, grooveX, y, MILF_GROOVE_X, MILF_GROOVE_MIDDLE_V, MILF_GROOVE_WIDTH, pieceHeight);
        }

        graphics.blit(texture, grooveX, grooveY + grooveHeight - MILF_GROOVE_BOTTOM_HEIGHT,
                MILF_GROOVE_X, MILF_GROOVE_BOTTOM_V, MILF_GROOVE_WIDTH, MILF_GROOVE_BOTTOM_HEIGHT);
    }

    /** Rewrite every slot's content-space Y so the rows start above the panel, and
     *  show only the slots within the visible rows. */
    @Unique
    private void milf$applyGridLayout() {
        List<SlotStorage> slots = ((CraftingTerminalMenuAccessor) this.menu).milf$storageSlotList();
        int sliderRows = this.milf$visibleRows();
        // Rows grow upward from content y 21. With 3 extra rows the first row starts at -33.
        int firstRowY = MILF_HEADER_HEIGHT - this.milf$extraRows * MILF_ROW_HEIGHT;
        for (int i = 0; i < slots.size(); i++) {
            SlotStorage slot = slots.get(i);
            // Nine slots per row: slot 20 lands in row 2, at firstRowY + 36.
            slot.yDisplayPosition = firstRowY + i / 9 * MILF_ROW_HEIGHT;
            // Slots past the visible rows are hidden. With 2 extra rows collapsed, the first 45
            // are shown.
            slot.show = i < sliderRows * 9;
        }
    }

    @Unique
    private int milf$visibleRows() {
        // Stock shows 7 rows expanded and 3 collapsed; the added rows come on top of either.
        return (this.expanded ? 7 : 3) + this.milf$extraRows;
    }

    /** scrollTo's row counts (7 expanded, 3 collapsed) include the extra rows. */
    @ModifyConstant(method = "scrollTo(I)V", constant = {@Constant(intValue = 7), @Constant(intValue = 3)})
    private int milf$scrollRowCount(int original) {
        // Every int literal 7 or 3 in scrollTo is rewritten, so any new use of either number there
        // would also grow by the extra rows.
        return original == 7 ? 7 + this.milf$extraRows : 3 + this.milf$extraRows;
    }

    /** updateSearch's scroll clamp must allow reaching our added top rows. */
    @ModifyConstant(method = "updateSearch", constant = {@Constant(intValue = 7), @Constant(intValue = 3)})
    private int milf$maxScrollRows(int original) {
        // As in scrollTo, all 7 and 3 literals here are rewritten. With no extra rows both stay
        // unchanged.
        return original == 7 ? 7 + this.milf$extraRows : 3 + this.milf$extraRows;
    }

    /** Paint the panel header above the added rows, the plain added rows, the
     *  scroll groove and the search icon backdrop. */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void milf$renderExtraRows(GuiGraphics graphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Without extra rows the stock background is left untouched.
        if (this.milf$extraRows <= 0) {
            return;
        }
        int extra = this.milf$extraRows;
        ResourceLocation texture = this.expanded ? MILF_GUI_EXPANDED : MILF_GUI;
        int firstRowY = MILF_HEADER_HEIGHT - extra * MILF_ROW_HEIGHT;

        // Header strip (search row + border), moved up above the added rows.
        graphics.blit(texture, this.leftPos, this.topPos + firstRowY - MILF_HEADER_HEIGHT, 0, 0, this.imageWidth, MILF_HEADER_HEIGHT);
        for (int row = 0; row < extra; row++) {
            graphics.blit(MILF_GUI_EXPANDED, this.leftPos, this.topPos + firstRowY + row * MILF_ROW_HEIGHT,
                    0, MILF_PLAIN_ROW_V, this.imageWidth, MILF_ROW_HEIGHT);
        }

        // Scroll groove over the added rows, painted after the rows so it wins.
        this.milf$renderScrollGroove(graphics, texture);

        DocClientUtils.blit(graphics, DocAssets.STORAGE_SEARCH_PAPER, this.leftPos + 102,
                this.topPos + firstRowY - MILF_HEADER_HEIGHT + 3);
    }

    /** A click in the added area above the panel belongs to the panel, not "outside" —
     *  otherwise a background click there closes the terminal. */
    @Inject(method = "hasClickedOutside", at = @At("RETURN"), cancellable = true)
    private void milf$clickAbovePanel(double mouseX, double mouseY, int screenLeft, int screenTop, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only a click the stock check calls outside is tested again, against the panel grown
        // upward by the added rows. Its top, screenTop minus extra * 18, is where renderBg draws
        // the moved header strip.
        if (cir.getReturnValue() && this.milf$extraRows > 0) {
            int panelTop = screenTop - this.milf$extraRows * MILF_ROW_HEIGHT;
            boolean inPanelX = mouseX >= screenLeft && mouseX < screenLeft + this.imageWidth;
            boolean inPanelY = mouseY >= panelTop && mouseY < screenTop + this.imageHeight;
            cir.setReturnValue(!(inPanelX && inPanelY));
        }
    }

    // --- search-field auto-focus suppression ---

    /** The search field's setFocused call in onPacket. */
    @ModifyArg(method = "onPacket", at = @At(value = "INVOKE", target = "Lcom/hollingsworth/arsnouveau/client/gui/NoShadowTextField;setFocused(Z)V"))
    private boolean milf$respectAutofocusConfig(boolean focused) {
        // With suppression on this is always false. Otherwise the requested value passes through.
        return !ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS.get() && focused;
    }

    /**
     * When the search field isn't focused: the inventory key closes the terminal if
     * configured; otherwise, with autofocus suppressed, keys get the normal container
     * screen handling instead of going to the search field.
     */
    @Inject(method = "keyPressed", at = @At(value = "INVOKE", target = "Lcom/hollingsworth/arsnouveau/client/container/CraftingTerminalScreen;clearFocus()V", ordinal = 0), cancellable = true)
    private void milf$keepKeysOutOfSearch(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // A focused search field keeps Ars' handling, so a letter bound to the inventory key still
        // types into the field.
        if (this.searchField.isFocused()) {
            return;
        }
        boolean isInventoryKey = this.minecraft.options.keyInventory.isActiveAndMatches(InputConstants.getKey(keyCode, scanCode));
        // When both closing and suppression are off, no value is set and Ars' keyPressed continues
        // as before. For the inventory key, the short-circuit below never calls super.keyPressed,
        // so the container's own close on that key does not run.
        if (isInventoryKey && ClientConfig.ARS_LECTERN_CLOSE_ON_INVENTORY_KEY.get()) {
            this.onClose();
            cir.setReturnValue(true);
        } else if (ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS.get()) {
            // The inventory key is consumed without closing (net result: not handled);
            // everything else behaves like a normal container inventory.
            cir.setReturnValue(!isInventoryKey && super.keyPressed(keyCode, scanCode, modifiers));
        }
    }

    /** With suppression enabled, typed characters are not sent to the unfocused
     *  search field. */
    @Inject(method = "charTyped", at = @At(value = "INVOKE", target = "Lcom/hollingsworth/arsnouveau/client/container/CraftingTerminalScreen;clearFocus()V"), cancellable = true)
    private void milf$keepTypingOutOfSearch(char codePoint, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // Returning false reports the character as unhandled and skips the rest of charTyped,
        // including its clearFocus call.
        if (ClientConfig.ARS_LECTERN_DISABLE_SEARCH_AUTOFOCUS.get() && !this.searchField.isFocused()) {
            cir.setReturnValue(false);
        }
    }
}
