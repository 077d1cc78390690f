// Stand-in for Minecraft's ByteBufCodecs: var-ints, strings and bounded lists.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);

	/**
	 * No length limit here; Minecraft caps strings at 32767 characters.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(buf, bytes.length);
		buf.writeBytes(bytes);
	}, buf -> {
		byte[] bytes = new byte[readVarInt(buf)];
		buf.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	});

	// A list longer than max fails, both written and read.
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
		return element -> StreamCodec.of((buf, list) -> {
			// IllegalStateException here; Minecraft throws EncoderException or DecoderException.
			if (list.size() > max)
				throw new IllegalStateException("List too big (" + list.size() + " > " + max + ")");
			writeVarInt(buf, list.size());
			list.forEach(value -> element.encode(buf, value));
		}, buf -> {
			int size = readVarInt(buf);
			if (size > max)
				throw new IllegalStateException("List too big (" + size + " > " + max + ")");
			List<V> list = new ArrayList<>(size);
			for (int i = 0; i < size; i++)
				list.add(element.decode(buf));
			return list;
		});
	}

	private static void writeVarInt(ByteBuf buf, int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
	}

	/**
	 * No five-byte limit here; Minecraft rejects a longer var-int.
	 */
	private static int readVarInt(ByteBuf buf) {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
		}
	}
}
