package alternativa.protocol.info

import alternativa.protocol.ICodecInfo

/**
 * Base of the codec infos: optional means the value may be null (see OptionalCodecDecorator).
 */
abstract class CodecInfo(
		@get:JvmName("isOptional") val optional: Boolean
) : ICodecInfo {
	abstract fun copy(optional: Boolean): CodecInfo

	override fun getOptional(): Boolean = optional

	override fun optionalCopy(): ICodecInfo = if (optional) this else copy(true)

	override fun notOptionalCopy(): ICodecInfo = if (optional) copy(false) else this

	override fun toString(): String = "[${javaClass.simpleName} optional=$optional]"
}
