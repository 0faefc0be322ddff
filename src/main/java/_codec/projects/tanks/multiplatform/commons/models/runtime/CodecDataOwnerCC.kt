/*
 * Reads and writes DataOwnerCC as just its dataOwnerId, one int64 with no header or presence flag.
 * decode always builds a fresh object, and encode emits exactly the bytes decode consumes.
 */
package _codec.projects.tanks.multiplatform.commons.models.runtime

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.models.runtime.DataOwnerCC

class CodecDataOwnerCC : ICodec {
    override fun decode(protocolBuffer: ProtocolBuffer): DataOwnerCC {
        val buffer = protocolBuffer.buffer
        val dataObject = DataOwnerCC()
        dataObject.dataOwnerId = buffer.readInt64()
        return dataObject
    }

    override fun encode(protocolBuffer: ProtocolBuffer, dataObject: Any?) {
        // A null object throws here, and an argument of another type fails at the cast below.
        if (dataObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val buffer = protocolBuffer.buffer
        val obj = dataObject as DataOwnerCC
        buffer.writeInt64(obj.dataOwnerId)
    }

    override fun init(protocol: IProtocol) {

    }
}
