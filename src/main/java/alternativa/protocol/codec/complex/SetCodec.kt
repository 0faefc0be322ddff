/*
 * Serializes a set as a length prefix followed by each element, written with the element codec.
 * Decoding rebuilds the elements into a new hash set.
 */
package alternativa.protocol.codec.complex

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.impl.LengthCodecHelper

class SetCodec(val elementCodec: ICodec): ICodec {
    override fun init(protocol: IProtocol) {

    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null or non-Set value makes this cast throw before anything is written.
        val set = obj as Set<*>

        LengthCodecHelper.encodeLength(protocolBuffer, set.size)
        for (element in set) {
            elementCodec.encode(protocolBuffer, element)
        }
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any? {
        val length = LengthCodecHelper.decodeLength(protocolBuffer)
        // Equal decoded elements collapse, so a prefix of 3 with two equal elements yields a
        // 2-element set.
        val set = hashSetOf<Any?>()
        for (i in 0 until length) {
            set.add(elementCodec.decode(protocolBuffer))
        }

        return set
    }

}
