package dev.wp.milfcore.mixin.client.ars_nouveau;

import com.hollingsworth.arsnouveau.client.emi.EmiLecternRecipeHandler;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipeFiller;
import dev.wp.milfcore.networking.payloads.LecternCraftPayload;

import java.util.ArrayList;
import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Route EMI recipe transfers to the Lectern through NeoForge networking: the server
 * receives the container id, EMI's requested destination and amount, and the
 * acceptable stacks for each ingredient.
 */
@Restriction(require = {
        @Condition("ars_nouveau"),
        @Condition("emi")
})
@Mixin(EmiLecternRecipeHandler.class)
public abstract class EmiLecternRecipeHandlerMixin {

    @Inject(method = "craft", at = @At("HEAD"), cancellable = true)
    private void milf$craftWithNativeSelection(
            EmiRecipe recipe,
            EmiCraftContext<?> context,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Destination codes sent in the payload: NONE fills the grid, CURSOR and INVENTORY craft.
        int destination = switch (context.getDestination()) {
            case NONE -> LecternCraftPayload.FILL;
            case CURSOR -> LecternCraftPayload.CURSOR;
            case INVENTORY -> LecternCraftPayload.INVENTORY;
        };

        // A destination other than NONE needs an empty cursor.
        if (
                destination != LecternCraftPayload.FILL &&
                !context.getScreenHandler().getCarried().isEmpty()
        ) {
            // The handler is cancelled at HEAD, so Ars' own craft never runs. Returning false here
            // sends nothing.
            cir.setReturnValue(false);
            return;
        }

        List<ItemStack> selected = EmiRecipeFiller.getStacks(
                (StandardRecipeHandler<?>) (Object) this,
                recipe,
                context.getScreen(),
                64
        );

        // Without a stack selection nothing is sent and the transfer reports failure.
        if (selected == null) {
            cir.setReturnValue(false);
            return;
        }

        PacketDistributor.sendToServer(new LecternCraftPayload(
                context.getScreenHandler().containerId,
                destination,
                context.getAmount(),
                milf$candidates(recipe.getInputs(), selected)
        ));

        cir.setReturnValue(true);
    }

    /**
     * For each selected stack, lists the candidates: the stack chosen for the first
     * earlier equal ingredient (or the selected one), the selected stack if it differs,
     * then the ingredient's stacks, up to 256 in total. Empty selections and slots
     * without an ingredient get an empty list.
     */
    private static List<List<ItemStack>> milf$candidates(List<EmiIngredient> ingredients, List<ItemStack> selected) {
        List<List<ItemStack>> inputs = new ArrayList<>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            ItemStack selectedStack = selected.get(i);
            // Empty lists keep the result aligned index by index with the selected stacks.
            if (selectedStack.isEmpty() || i >= ingredients.size()) {
                inputs.add(List.of());
                continue;
            }

            ItemStack displayedStack = selectedStack;
            // An ingredient equal to an earlier non-empty one reuses that slot's stack, so equal
            // ingredients are offered the same item first. Example: ingredients A, B, A with
            // selections x, y, z give slot 2 the list x, z if z differs, then A's stacks.
            for (int j = 0; j < i; j++) {
                if (
                        !selected.get(j).isEmpty() &&
                        EmiIngredient.areEqual(ingredients.get(i), ingredients.get(j))
                ) {
                    displayedStack = selected.get(j);
                    break;
                }
            }

            var candidates = new ArrayList<ItemStack>();
            // Counts are dropped, so every candidate is a single item.
            candidates.add(displayedStack.copyWithCount(1));
            if (!ItemStack.isSameItemSameComponents(selectedStack, displayedStack)) {
                candidates.add(selectedStack.copyWithCount(1));
            }

            for (EmiStack ingredientStack : ingredients.get(i).getEmiStacks()) {
                // The limit is checked before each add, so a list never exceeds 256. Entries that
                // repeat the first ones are not removed.
                if (candidates.size() >= LecternCraftPayload.MAX_CANDIDATES) {
                    break;
                }

                var offered = ingredientStack.getItemStack();
                if (!offered.isEmpty()) {
                    candidates.add(offered.copyWithCount(1));
                }
            }

            inputs.add(candidates);

        }
        return inputs;
    }
}
