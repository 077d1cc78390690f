package dev.wp.milfcore.common.enigmaticgraves;

import auviotre.enigmatic.legacy.contents.item.rings.CursedRing;
import auviotre.enigmatic.legacy.handlers.SoulArchive;
import auviotre.enigmatic.legacy.registries.EnigmaticEnchantments;
import auviotre.enigmatic.legacy.registries.EnigmaticItems;
import auviotre.enigmatic.legacy.registries.EnigmaticTags;

import com.b1n_ry.yigd.events.ServerEventHandler;
import com.google.common.collect.Multimap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.DropRulesEvent;

/** Connects Enigmatic Legacy's death handling with YIGD graves. */
public final class EnigmaticGraves {
    /**
     * Read through isDispatching while YIGD's handler runs. It is static and single-valued, so
     * calls must not overlap.
     */
    private static boolean dispatching;

    private EnigmaticGraves() {}

    /** True while YIGD's death handler runs for a confirmed player death. */
    public static boolean isDispatching() { return dispatching; }

    /** Applies the blessing and cursed stones' drop rules, then runs YIGD's death handler. */
    public static void afterConfirmedDeath(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) return;
        // Stone drop rules are applied and the stones cleared before YIGD builds the grave.
        applyStones(player, event.getSource());
        dispatching = true;
        try {
            new ServerEventHandler().onLivingDeath(event);
        } finally {
            // Cleared in finally so that an exception in YIGD's handler does not leave the flag
            // set.
            dispatching = false;
        }
    }

    /** Cursed and redemption rings, amulets and items with the eternal binding curse stay on death. */
    public static boolean keptOnDeath(LivingEntity entity, ItemStack stack) {
        if (stack.is(EnigmaticItems.CURSED_RING) || stack.is(EnigmaticItems.REDEMPTION_RING)
                || stack.is(EnigmaticTags.Items.AMULETS)) {
            return true;
        }
        // Throws if the eternal binding curse is not present in the registry.
        var binding = entity.registryAccess().holderOrThrow(EnigmaticEnchantments.ETERNAL_BINDING_CURSE);
        return EnchantmentHelper.getTagEnchantmentLevel(binding, stack) > 0;
    }

    /** Whether the player possesses an escape scroll. */
    public static boolean escapesToRespawn(Player player) {
        return CursedRing.POSSESSIONS.containsEntry(player, EnigmaticItems.ESCAPE_SCROLL);
    }

    /** Returns the player's respawn position and dimension. */
    public static SoulArchive.DimensionalPosition respawnPosition(ServerPlayer player) {
        return SoulArchive.getRespawnPos(player);
    }

    /** The grave position, one block below the respawn position. */
    public static Vec3 graveOrigin(SoulArchive.DimensionalPosition respawn) {
        // A respawn at (10, 64, -3) gives a grave origin of (10, 63, -3).
        return new Vec3(respawn.getPosX(), respawn.getPosY() - 1.0D, respawn.getPosZ());
    }

    private static void applyStones(ServerPlayer player, DamageSource source) {
        var stones = CursedRing.POSSESSIONS;
        boolean bless = stones.containsEntry(player, EnigmaticItems.BLESS_STONE);
        boolean curse = stones.containsEntry(player, EnigmaticItems.CURSED_STONE);
        // With neither stone, no event is posted and the possessions are left untouched.
        if (!bless && !curse) return;

        // Posted only when the player has a Curios inventory; the stones are removed either way.
        CuriosApi.getCuriosInventory(player).ifPresent(handler ->
                NeoForge.EVENT_BUS.post(new DropRulesEvent(player, handler, source, 0, false)));

        // Multimap.remove drops one entry per call, so repeat until none remain.
        removeAll(stones, player, EnigmaticItems.BLESS_STONE);
        removeAll(stones, player, EnigmaticItems.CURSED_STONE);
    }

    private static void removeAll(Multimap<Player, ItemLike> stones, Player player, ItemLike stone) {
        while (stones.remove(player, stone)) {
        }
    }
}
