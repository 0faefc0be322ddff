/*
 * Serializes a Vector3 as three consecutive floats, x then y then z, through the protocol buffer's
 * underlying buffer. decode must read in the same order that encode writes for the two to stay
 * symmetric.
 */
package alternativa.init

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class Vector3Codec : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val vector3 = Vector3()
        vector3.x = protocolBuffer.buffer.getFloat()
        vector3.y = protocolBuffer.buffer.getFloat()
        vector3.z = protocolBuffer.buffer.getFloat()
        return vector3
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null value is rejected outright and is never written as an empty vector.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val vector3 = obj as Vector3
        protocolBuffer.buffer.putFloat(vector3.x)
        protocolBuffer.buffer.putFloat(vector3.y)
        protocolBuffer.buffer.putFloat(vector3.z)
    }
}
