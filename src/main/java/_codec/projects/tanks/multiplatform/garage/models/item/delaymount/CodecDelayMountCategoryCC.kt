/*
 * Reads and writes DelayMountCategoryCC as four raw ints: the mount delays in seconds for armor,
 * drone, resistance and weapon, in that order. No sub-codec is involved, so init is empty. decode
 * and encode use the same sequence. Because the four values share one type, reordering on one side
 * would not fail; it would assign delays to the wrong categories.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.delaymount

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.delaymount.DelayMountCategoryCC

class CodecDelayMountCategoryCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DelayMountCategoryCC()

        cc.delayMountArmorInSec = protocolBuffer.buffer.readInt()
        cc.delayMountDroneInSec = protocolBuffer.buffer.readInt()
        cc.delayMountResistanceInSec = protocolBuffer.buffer.readInt()
        cc.delayMountWeaponInSec = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DelayMountCategoryCC

        protocolBuffer.buffer.writeInt(cc.delayMountArmorInSec)
        protocolBuffer.buffer.writeInt(cc.delayMountDroneInSec)
        protocolBuffer.buffer.writeInt(cc.delayMountResistanceInSec)
        protocolBuffer.buffer.writeInt(cc.delayMountWeaponInSec)
    }
}
