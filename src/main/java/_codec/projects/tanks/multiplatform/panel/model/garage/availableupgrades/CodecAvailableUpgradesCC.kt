/*
 * Carries an AvailableUpgradesCC as one list of AvailableUpgradeItem values, encoded by a list
 * codec built from the element type in init.
 */
package _codec.projects.tanks.multiplatform.panel.model.garage.availableupgrades

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradesCC

class CodecAvailableUpgradesCC : ICodec {

    private lateinit var codec_availableUpgradeItems: ICodec

    override fun init(protocol: IProtocol) {
        // The element codec is whatever the protocol returns for AvailableUpgradeItem, and the
        // list codec delegates each entry to it.
        codec_availableUpgradeItems = protocol.getCodec(ListCodecInfo(TypeCodecInfo(AvailableUpgradeItem::class, false), false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = AvailableUpgradesCC()

        // As with any generic cast in Kotlin on the JVM, the cast to List<AvailableUpgradeItem> is
        // not checked per element at runtime.
        cc.availableUpgradeItems = codec_availableUpgradeItems.decode(protocolBuffer) as List<AvailableUpgradeItem>

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as AvailableUpgradesCC

        codec_availableUpgradeItems.encode(protocolBuffer, cc.availableUpgradeItems)
    }
}
