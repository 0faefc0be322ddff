/*
 * Codecs write an object to a ProtocolBuffer and read one back, after init has given them the
 * IProtocol.
 */
package alternativa.protocol

interface ICodec{
	fun encode(protocolBuffer:ProtocolBuffer, obj:Any?)
	fun decode(protocolBuffer:ProtocolBuffer):Any?
	fun init(protocol:IProtocol)
}

/**
 * Unchecked cast: a wrong type fails only where the result is used.
 */
fun<T> Any?.unsafeCast():T = this as T
