/*
 * Converts an UpgradeParamsCC to and from a protocol buffer as five raw ints around one nested
 * UpgradeParamsData. Decode reads currentLevel, then hands the buffer to the UpgradeParamsData
 * codec fetched in init, then reads the remaining time and three discount ints. Encode writes the
 * same sequence. The nested codec consumes a variable number of bytes, so the ints after it are
 * read correctly only if it consumes exactly what its encoder wrote.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.upgradeable

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeParamsCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData

class CodecUpgradeParamsCC : ICodec {

    private lateinit var codec_itemData: ICodec

    override fun init(protocol: IProtocol) {
        codec_itemData = protocol.getCodec(TypeCodecInfo(UpgradeParamsData::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UpgradeParamsCC()

        cc.currentLevel = protocolBuffer.buffer.readInt()
        cc.itemData = codec_itemData.decode(protocolBuffer) as UpgradeParamsData
        // The remaining time is read right after the nested data, so any extra or missing byte in
        // that data shifts this and all three discount values.
        cc.remainingTimeInMS = protocolBuffer.buffer.readInt()
        cc.speedUpDiscount = protocolBuffer.buffer.readInt()
        cc.timeDiscount = protocolBuffer.buffer.readInt()
        cc.upgradeDiscount = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UpgradeParamsCC

        protocolBuffer.buffer.writeInt(cc.currentLevel)
        codec_itemData.encode(protocolBuffer, cc.itemData)
        protocolBuffer.buffer.writeInt(cc.remainingTimeInMS)
        protocolBuffer.buffer.writeInt(cc.speedUpDiscount)
        protocolBuffer.buffer.writeInt(cc.timeDiscount)
        protocolBuffer.buffer.writeInt(cc.upgradeDiscount)
    }
}
