/*
 * Writes and reads a CrystalPackageCC as three ints directly on the underlying buffer, with no
 * nested codecs, so init has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.crystalpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.shop.crystalpackage.CrystalPackageCC

class CodecCrystalPackageCC : ICodec {

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = CrystalPackageCC()
        // decode reads bonusCrystals, then crystals, then premiumDurationInDays, in the same order
        // that encode writes them; reordering either side would shift values into the wrong
        // fields.
        cc.bonusCrystals = protocolBuffer.buffer.readInt()
        cc.crystals = protocolBuffer.buffer.readInt()
        cc.premiumDurationInDays = protocolBuffer.buffer.readInt()
        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        var cc = obj as CrystalPackageCC
        protocolBuffer.buffer.writeInt(cc.bonusCrystals)
        protocolBuffer.buffer.writeInt(cc.crystals)
        protocolBuffer.buffer.writeInt(cc.premiumDurationInDays)
    }

    override fun init(protocol: IProtocol) {

    }
}
