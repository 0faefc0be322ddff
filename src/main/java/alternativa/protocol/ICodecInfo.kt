/*
 * Reports a codec's optional flag and returns copies with it set or cleared.
 */
package alternativa.protocol

interface ICodecInfo {
	fun getOptional():Boolean
	fun optionalCopy():ICodecInfo
	fun notOptionalCopy():ICodecInfo
}
