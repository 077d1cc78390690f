// Stand-in for Mojang's BufferUploader: sends finished meshes to the GPU; records them in the order drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferUploader {
	public static final List<Object> DRAWN = new ArrayList<>();

	public static void drawWithShader(Object mesh) {
		// The mesh is only recorded here; Minecraft's drawWithShader uploads the mesh and draws it
		// with the current shader.
		DRAWN.add(mesh);
	}
}
