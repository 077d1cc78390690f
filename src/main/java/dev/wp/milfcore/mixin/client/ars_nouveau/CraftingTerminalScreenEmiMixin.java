/*
 * Keeps the Ars Nouveau crafting terminal search in step with EMI's search text while searchType
 * is 1. Each containerTick may pull the EMI text into the field, and after such a pull,
 * updateSearch's push to viewers skips handlers that would only echo the value back. Flags set in
 * containerTick and onPacket carry state into later calls.
 */
package dev.wp.milfcore.mixin.client.ars_nouveau;

import com.hollingsworth.arsnouveau.client.container.CraftingTerminalScreen;
import com.hollingsworth.arsnouveau.client.container.IAutoFillTerminal;
import com.hollingsworth.arsnouveau.client.gui.NoShadowTextField;

import dev.emi.emi.api.EmiApi;
import dev.wp.milfcore.client.lectern.LecternSearchTranslation;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Restriction(require = {@Condition("ars_nouveau"), @Condition("emi")})
@Mixin(CraftingTerminalScreen.class)
public abstract class CraftingTerminalScreenEmiMixin {

    @Shadow protected NoShadowTextField searchField;
    @Shadow protected int searchType;
    @Shadow private String searchLast;

    // True from a viewer pull that rewrites the field until the end of updateSearch.
    @Unique private boolean milf$pulledFromViewer;
    // Set once onPacket writes the field, so the next tick pulls even if the field differs from
    // searchLast or the viewer text is unchanged.
    @Unique private boolean milf$storedSearchPending;
    // EMI text last pulled or pushed; a viewer change is acted on only once.
    @Unique private String milf$lastViewer;

    /** 这里只决策：这次搜索由 viewer 驱动还是用户驱动。 */
    @Inject(method = "containerTick", at = @At("HEAD"))
    private void milf$pullEmiSearch(CallbackInfo ci) {
        // Other search types forget the remembered text, so on return to type 1 the current viewer
        // text counts as new.
        if (this.searchType != 1) {
            this.milf$lastViewer = null;
            return;
        }
        String viewer = EmiApi.getSearchText();
        String field = this.searchField.getValue().trim();
        // 仅在搜索框已同步 / 存储的搜索值刚被设入 / viewer 值有变化时才理会
        if (!this.milf$storedSearchPending && !searchLast.equals(field)) return;
        if (!this.milf$storedSearchPending && viewer.equals(this.milf$lastViewer)) return;
        this.milf$storedSearchPending = false;
        this.milf$lastViewer = viewer;
        String translated = LecternSearchTranslation.fromEmi(viewer);
        if (translated == null) translated = "";
        // Compared trimmed: if translation gives "iron " and the field holds "iron", nothing is
        // written and no pull is flagged.
        if (!translated.trim().equals(field)) {
            this.milf$pulledFromViewer = true;
            this.searchField.setValue(translated);
        }
    }

    /** 原本的 sync 无条件推给所有 viewer；由 viewer 拉取时跳过值与 viewer 同步值或当前值一致的 handler。 */
    @Redirect(method = "updateSearch", at = @At(value = "INVOKE",
            target = "Lcom/hollingsworth/arsnouveau/client/container/IAutoFillTerminal;sync(Ljava/lang/String;)V"))
    private void milf$skipViewerEcho(String searchString) {
        // A user-driven search keeps the original push, then records EMI's resulting text so the
        // next tick pulls nothing back.
        if (!this.milf$pulledFromViewer) {
            IAutoFillTerminal.sync(searchString);
            this.milf$lastViewer = EmiApi.getSearchText();
            return;
        }
        // After a pull, handlers holding the pulled text or already matching are skipped; handlers
        // with no text always get it.
        for (IAutoFillTerminal.ISearchHandler handler : IAutoFillTerminal.updateSearch) {
            String viewer = handler.getSearch();
            if (viewer == null) {
                handler.setSearch(searchString);
            } else if (!viewer.equals(this.milf$lastViewer) && !viewer.trim().equals(searchString)) {
                handler.setSearch(searchString);
            }
        }
    }

    @Inject(method = "updateSearch", at = @At("TAIL"))
    private void milf$clearPullFlag(CallbackInfo ci) {
        this.milf$pulledFromViewer = false;
    }

    @Inject(method = "onPacket", at = @At(value = "INVOKE",
            target = "Lcom/hollingsworth/arsnouveau/client/gui/NoShadowTextField;setValue(Ljava/lang/String;)V",
            shift = At.Shift.AFTER))
    private void milf$noteStoredSearch(CallbackInfo ci) {
        this.milf$storedSearchPending = true;
    }
}
