package alternativa.protocol

import kotlin.reflect.KClass

/**
 * Codec registry of one protocol, and the packet frame around the encoded bytes.
 */
interface IProtocol {
	/**
	 * Codecs are initialised (ICodec.init) once, on first request.
	 */
	fun getCodec(codecInfo: ICodecInfo): ICodec
	fun getCodec(type: KClass<*>): ICodec
	fun getCodec(type: KClass<*>, optional: Boolean): ICodec
	fun registerCodec(codecInfo: ICodecInfo, codec: ICodec)
	/**
	 * Registers codec for type, and the codec wrapped in OptionalCodecDecorator for its nullable form.
	 */
	fun registerCodecForType(type: KClass<*>, codec: ICodec)
	/**
	 * Writes the packet of src (flipped for reading) into dst and leaves dst flipped for reading.
	 */
	fun wrapPacket(dst: ByteBufferWrapper, src: ProtocolBuffer)
	/**
	 * Reads one whole packet from src into dst (cleared, then flipped for reading). Returns false and
	 * leaves src where it was while the packet is not complete.
	 */
	fun unwrapPacket(src: ByteBufferWrapper, dst: ProtocolBuffer): Boolean
}
