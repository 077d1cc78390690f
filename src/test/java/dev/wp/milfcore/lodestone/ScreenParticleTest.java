/*
 * Checks the draw order between Lodestone's screen particle holder and ImmediatelyFast's HUD
 * batching, using BufferUploader.DRAWN as the record of uploads. A hotbar draw queued in an open
 * HUD batch must be uploaded before the particles, and with no batch open the holder draws its
 * particles alone.
 */
package dev.wp.milfcore.lodestone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.raphimc.immediatelyfast.feature.batching.BatchingBuffers;

import org.junit.jupiter.api.Test;

import stubs.host.Agent;
import stubs.host.Host;
import team.lodestar.lodestone.systems.particle.screen.ScreenParticleHolder;

/** Job 19: Lodestone's screen particles draw after ImmediatelyFast's pending HUD batch. */
class ScreenParticleTest {
	@Test
	void pendingHudBatchIsDrawnBeforeTheParticles() {
		Host.start(Dist.CLIENT, Agent.ALL_MODS);
		ScreenParticleHolder holder = new ScreenParticleHolder();
		holder.particles.add("spark");
		BufferUploader.DRAWN.clear();
		BatchingBuffers.beginHudBatching();
		BatchingBuffers.drawHud("hotbar");
		holder.render(new PoseStack());
		BatchingBuffers.endHudBatching();
		// "hotbar" comes before "spark" even though the batch ends only after render, so rendering
		// flushes the pending batch first.
		assertEquals(List.of("hotbar", "spark"), BufferUploader.DRAWN);
		BufferUploader.DRAWN.clear();
		holder.render(new PoseStack());
		assertEquals(List.of("spark"), BufferUploader.DRAWN);
	}
}
