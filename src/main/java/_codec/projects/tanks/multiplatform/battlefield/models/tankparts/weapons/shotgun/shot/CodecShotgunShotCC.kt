/*
 * Serializes ShotgunShotCC as two ints written straight to the buffer, magazineReloadTime then
 * magazineSize, so init has nothing to resolve.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotCC

class CodecShotgunShotCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = ShotgunShotCC()

        cc.magazineReloadTime = protocolBuffer.buffer.readInt()
        cc.magazineSize = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as ShotgunShotCC

        // The write order must match decode. For example, with magazineReloadTime 3000 and
        // magazineSize 4, swapping only these two writes would decode as a reload time of 4 and a
        // size of 3000.
        protocolBuffer.buffer.writeInt(cc.magazineReloadTime)
        protocolBuffer.buffer.writeInt(cc.magazineSize)
    }
}
