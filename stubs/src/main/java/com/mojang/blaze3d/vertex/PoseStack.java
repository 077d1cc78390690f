// Stand-in for Mojang's PoseStack: the transform a renderer draws with.
package com.mojang.blaze3d.vertex;

/**
 * This stub is empty; Minecraft's PoseStack holds a stack of transforms that pushPose and popPose
 * add and remove.
 */
public class PoseStack {
}
