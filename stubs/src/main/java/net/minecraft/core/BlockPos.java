// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
	/**
	 * Three ints; Minecraft writes one packed long.
	 */
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
			(buf, pos) -> buf.writeInt(pos.getX).writeInt(pos.getY).writeInt(pos.getZ),
			buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
}
