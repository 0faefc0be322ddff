/*
 * Converts TutorialHintsData to and from a ProtocolBuffer as a fixed sequence of five Booleans and
 * two Longs. init must be called before decode or encode, since the lateinit codec fields stay
 * unset until then and reading one throws. decode and encode walk the properties in the same
 * alphabetical order, so data round-trips only while both lists keep that order.
 */
package _codec.projects.tanks.multiplatform.panel.model.tutorialhints

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData

public class CodecTutorialHintsData : ICodec {
    /**
     * Holds one codec per property of TutorialHintsData, each named codec_ plus the property name,
     * including the canUpgrageCurrentTurret spelling used by the data class.
     */
    private lateinit var codec_canBuyTargetItem: ICodec

    private lateinit var codec_canUpgrageCurrentTurret: ICodec

    private lateinit var codec_hasUntakenQuestPrize: ICodec

    private lateinit var codec_mountedTurretId: ICodec

    private lateinit var codec_neverBoughtTurretOrWeapon: ICodec

    private lateinit var codec_neverUpgradeTurretOrWeapon: ICodec

    private lateinit var codec_targetToBuyItemId: ICodec

    public override fun init(protocol: IProtocol) {
        codec_canBuyTargetItem = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_canUpgrageCurrentTurret = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_hasUntakenQuestPrize = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_mountedTurretId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_neverBoughtTurretOrWeapon = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_neverUpgradeTurretOrWeapon = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_targetToBuyItemId = protocol.getCodec(TypeCodecInfo(Long::class, false))
    }

    /**
     * Reads the properties in exactly the order encode writes them; swapping, say, mountedTurretId
     * and neverBoughtTurretOrWeapon in only one method would read a Long's bytes as a Boolean and
     * shift every later value.
     */
    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val data: TutorialHintsData = TutorialHintsData()
        data.canBuyTargetItem = codec_canBuyTargetItem.decode(protocolBuffer) as Boolean
        data.canUpgrageCurrentTurret = codec_canUpgrageCurrentTurret.decode(protocolBuffer) as Boolean
        data.hasUntakenQuestPrize = codec_hasUntakenQuestPrize.decode(protocolBuffer) as Boolean
        data.mountedTurretId = codec_mountedTurretId.decode(protocolBuffer) as Long
        data.neverBoughtTurretOrWeapon = codec_neverBoughtTurretOrWeapon.decode(protocolBuffer) as Boolean
        data.neverUpgradeTurretOrWeapon = codec_neverUpgradeTurretOrWeapon.decode(protocolBuffer) as Boolean
        data.targetToBuyItemId = codec_targetToBuyItemId.decode(protocolBuffer) as Long
        return data
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        // The cast throws ClassCastException for any object that is not a TutorialHintsData,
        // before anything is written to the buffer.
        val data: TutorialHintsData = obj as TutorialHintsData
        codec_canBuyTargetItem.encode(protocolBuffer, data.canBuyTargetItem)
        codec_canUpgrageCurrentTurret.encode(protocolBuffer, data.canUpgrageCurrentTurret)
        codec_hasUntakenQuestPrize.encode(protocolBuffer, data.hasUntakenQuestPrize)
        codec_mountedTurretId.encode(protocolBuffer, data.mountedTurretId)
        codec_neverBoughtTurretOrWeapon.encode(protocolBuffer, data.neverBoughtTurretOrWeapon)
        codec_neverUpgradeTurretOrWeapon.encode(protocolBuffer, data.neverUpgradeTurretOrWeapon)
        codec_targetToBuyItemId.encode(protocolBuffer, data.targetToBuyItemId)
    }
}
