/*
 * Converts BonusSpawnData to buffer form as a game object reference, a Long id, an Int lifetime
 * and a Vector3 spawn position, in that order on both read and write. lifeTime is the only field
 * written directly to the buffer; the others use sub-codecs obtained in init.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.bonus.battle

import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.bonus.battle.BonusSpawnData

class CodecBonusSpawnData : ICodec {

    private lateinit var codec_battleBonusObject: ICodec
    private lateinit var codec_bonusId: ICodec
    private lateinit var codec_spawnPosition: ICodec

    override fun init(protocol: IProtocol) {
        // battleBonusObject is looked up with false and cast to a non-null IGameObject, so unlike
        // currentBoss in JuggernautCC it is required.
        codec_battleBonusObject = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        // bonusId goes through a protocol codec for Long, whereas lifeTime below is read and
        // written with the buffer's own Int methods.
        codec_bonusId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        codec_spawnPosition = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BonusSpawnData()

        cc.battleBonusObject = codec_battleBonusObject.decode(protocolBuffer) as IGameObject
        cc.bonusId = codec_bonusId.decode(protocolBuffer) as Long
        cc.lifeTime = protocolBuffer.buffer.readInt()
        cc.spawnPosition = codec_spawnPosition.decode(protocolBuffer) as Vector3

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BonusSpawnData

        codec_battleBonusObject.encode(protocolBuffer, cc.battleBonusObject)
        codec_bonusId.encode(protocolBuffer, cc.bonusId)
        protocolBuffer.buffer.writeInt(cc.lifeTime)
        codec_spawnPosition.encode(protocolBuffer, cc.spawnPosition)
    }
}
