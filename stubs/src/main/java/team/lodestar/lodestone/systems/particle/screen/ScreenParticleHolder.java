// Stand-in for Lodestone's ScreenParticleHolder: the particles drawn on a screen.
package team.lodestar.lodestone.systems.particle.screen;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class ScreenParticleHolder {
	public final List<Object> particles = new ArrayList<>();

	public void render(PoseStack stack) {
		particles.forEach(BufferUploader::drawWithShader);
	}
}
