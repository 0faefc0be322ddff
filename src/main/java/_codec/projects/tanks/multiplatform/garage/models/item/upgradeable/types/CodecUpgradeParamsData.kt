/*
 * Converts an UpgradeParamsData to and from a protocol buffer as six fields in order: two int
 * prices, a list of GaragePropertyParams, a double speedUpCoeff, an int upgradeLevelsCount and a
 * double upgradeTimeCoeff. Only the list uses a codec from init. The other five fields are read
 * and written directly on the buffer.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData

class CodecUpgradeParamsData : ICodec {

    private lateinit var codec_properties: ICodec

    override fun init(protocol: IProtocol) {
        codec_properties = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GaragePropertyParams::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = UpgradeParamsData()

        cc.finalUpgradePrice = protocolBuffer.buffer.readInt()
        cc.initialUpgradePrice = protocolBuffer.buffer.readInt()
        cc.properties = codec_properties.decode(protocolBuffer) as List<GaragePropertyParams>
        // Doubles and ints alternate after the list. Reading a double where an int was written
        // would misalign every field after it, so encode must keep the same sequence.
        cc.speedUpCoeff = protocolBuffer.buffer.readDouble()
        cc.upgradeLevelsCount = protocolBuffer.buffer.readInt()
        cc.upgradeTimeCoeff = protocolBuffer.buffer.readDouble()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as UpgradeParamsData

        protocolBuffer.buffer.writeInt(cc.finalUpgradePrice)
        protocolBuffer.buffer.writeInt(cc.initialUpgradePrice)
        codec_properties.encode(protocolBuffer, cc.properties)
        protocolBuffer.buffer.writeDouble(cc.speedUpCoeff)
        protocolBuffer.buffer.writeInt(cc.upgradeLevelsCount)
        protocolBuffer.buffer.writeDouble(cc.upgradeTimeCoeff)
    }
}
