/*
 * Reads and writes a GoldBoxPackageCC as one raw int, count. There are no sub-codecs, so init has
 * nothing to look up.
 */
package _codec.projects.tanks.multiplatform.panel.model.shop.goldboxpackage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.panel.model.shop.goldboxpackage.GoldBoxPackageCC

class CodecGoldBoxPackageCC : ICodec {

    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GoldBoxPackageCC()

        // Any int is accepted unchecked, including zero and negative values.
        cc.count = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GoldBoxPackageCC

        protocolBuffer.buffer.writeInt(cc.count)
    }
}
