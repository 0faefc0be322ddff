package alternativa.protocol.impl

import alternativa.protocol.ByteBufferWrapper
import alternativa.protocol.ICodec
import alternativa.protocol.ICodecInfo
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.codec.complex.ListCodec
import alternativa.protocol.codec.complex.MapCodec
import alternativa.protocol.codec.complex.SetCodec
import alternativa.protocol.codec.complex.StringCodec
import alternativa.protocol.codec.primitive.BooleanCodec
import alternativa.protocol.codec.primitive.ByteCodec
import alternativa.protocol.codec.primitive.DoubleCodec
import alternativa.protocol.codec.primitive.FloatCodec
import alternativa.protocol.codec.primitive.IntCodec
import alternativa.protocol.codec.primitive.ShortCodec
import alternativa.protocol.info.CollectionCodecInfo
import alternativa.protocol.info.MapCodecInfo
import alternativa.protocol.info.SetCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.protocol.info.TypeNameCodecInfo
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.reflect.KClass

/**
 * Codecs are found by the kind, type and optional flag of the info, so a TypeCodecInfo finds a codec
 * registered with an EnumCodecInfo of the same type. Optional infos without a registration get the
 * codec of the plain info wrapped in OptionalCodecDecorator; list, array, set and map codecs are built
 * from their element codecs. A type without a codec of its own takes the codec registered for a
 * supertype, else for a subtype (resource classes are registered one by one and asked for by their
 * base class).
 *
 * Packet: Int32 length of what follows, Int32 number of optional bits, the bits (byte i/8, most
 * significant bit first), then the encoded values.
 */
class Protocol : IProtocol {
	private val codecs = HashMap<String, ICodec>()
	private val typeCodecs = LinkedHashMap<Class<*>, ICodec>()
	private val initialized: MutableSet<ICodec> = Collections.newSetFromMap(IdentityHashMap())

	init {
		registerCodecForType(Byte::class, ByteCodec())
		registerCodecForType(Short::class, ShortCodec())
		registerCodecForType(Int::class, IntCodec())
		registerCodecForType(Float::class, FloatCodec())
		registerCodecForType(Double::class, DoubleCodec())
		registerCodecForType(Boolean::class, BooleanCodec())
		registerCodecForType(String::class, StringCodec())
	}

	@Synchronized
	override fun registerCodec(codecInfo: ICodecInfo, codec: ICodec) {
		codecs[keyOf(codecInfo)] = codec
		if (codecInfo is TypeCodecInfo && !codecInfo.getOptional()) {
			typeCodecs[codecInfo.type.javaObjectType] = codec
		}
	}

	override fun registerCodecForType(type: KClass<*>, codec: ICodec) {
		registerCodec(TypeCodecInfo(type, false), codec)
	}

	override fun getCodec(type: KClass<*>): ICodec = getCodec(TypeCodecInfo(type, false))

	override fun getCodec(type: KClass<*>, optional: Boolean): ICodec = getCodec(TypeCodecInfo(type, optional))

	@Synchronized
	override fun getCodec(codecInfo: ICodecInfo): ICodec {
		val key = keyOf(codecInfo)
		var codec = codecs[key]
		if (codec == null) {
			codec = createCodec(codecInfo)
			codecs[key] = codec
		}
		initCodec(codec)
		return codec
	}

	private fun initCodec(codec: ICodec) {
		if (!initialized.add(codec)) return
		if (codec is OptionalCodecDecorator) {
			initCodec(codec.codec)
		} else {
			codec.init(this)
		}
	}

	private fun createCodec(codecInfo: ICodecInfo): ICodec {
		if (codecInfo.getOptional()) {
			return OptionalCodecDecorator(getCodec(codecInfo.notOptionalCopy()))
		}
		return when (codecInfo) {
			is TypeCodecInfo -> findTypeCodec(codecInfo.type.javaObjectType)
			is CollectionCodecInfo -> ListCodec(getCodec(codecInfo.elementCodecInfo))
			is SetCodecInfo -> SetCodec(getCodec(codecInfo.elementCodecInfo))
			is MapCodecInfo -> MapCodec(getCodec(codecInfo.keyCodecInfo), getCodec(codecInfo.valueCodecInfo))
			else -> null
		} ?: throw IllegalArgumentException("Codec not found for $codecInfo")
	}

	private fun findTypeCodec(type: Class<*>): ICodec? {
		typeCodecs[type]?.let { return it }
		typeCodecs.entries.firstOrNull { it.key.isAssignableFrom(type) }?.let { return it.value }
		return typeCodecs.entries.firstOrNull { type.isAssignableFrom(it.key) }?.value
	}

	private fun keyOf(codecInfo: ICodecInfo): String {
		val flag = if (codecInfo.getOptional()) "?" else ""
		return when (codecInfo) {
			is TypeCodecInfo -> codecInfo.type.javaObjectType.name
			is CollectionCodecInfo -> "List<" + keyOf(codecInfo.elementCodecInfo) + ">"
			is SetCodecInfo -> "Set<" + keyOf(codecInfo.elementCodecInfo) + ">"
			is MapCodecInfo -> "Map<" + keyOf(codecInfo.keyCodecInfo) + "," + keyOf(codecInfo.valueCodecInfo) + ">"
			is TypeNameCodecInfo -> "Name:" + codecInfo.type
			else -> codecInfo.javaClass.name + "@" + System.identityHashCode(codecInfo)
		} + flag
	}

	override fun wrapPacket(dst: ByteBufferWrapper, src: ProtocolBuffer) {
		val optionalMap = src.optionalMap
		dst.writeInt(4 + optionalMap.byteSize() + src.buffer.remaining)
		dst.writeInt(optionalMap.size)
		optionalMap.writeTo(dst)
		dst.writeBytes(src.buffer)
		dst.flip()
	}

	override fun unwrapPacket(src: ByteBufferWrapper, dst: ProtocolBuffer): Boolean {
		val start = src.position
		if (src.remaining < 8) return false
		val length = src.source.getInt(start)
		if (length < 4) throw IllegalStateException("Bad packet length $length")
		if (src.remaining - 4 < length) return false
		dst.clear()
		src.position = start + 4
		val bitCount = src.readInt()
		dst.optionalMap.readFrom(src, bitCount)
		val payloadEnd = start + 4 + length
		val payload = src.source.duplicate()
		payload.limit(payloadEnd)
		dst.buffer.source.put(payload)
		src.position = payloadEnd
		dst.flip()
		return true
	}
}
