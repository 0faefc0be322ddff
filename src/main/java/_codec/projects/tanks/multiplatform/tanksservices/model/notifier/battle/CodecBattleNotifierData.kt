/*
 * Encodes a BattleNotifierData as its battleData, written by the protocol's BattleInfoData codec,
 * followed by userId as a 64-bit integer. init must run before encode or decode, because it fills
 * the lateinit nested codec that both use.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.notifier.battle

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

class CodecBattleNotifierData : ICodec {
  private lateinit var codec_battleData: ICodec

  override fun init(protocol: IProtocol) {
    codec_battleData = protocol.getCodec(TypeCodecInfo(BattleInfoData::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val data = BattleNotifierData(
    )
    // Field order must mirror encode: battleData is read first so its codec consumes its bytes
    // before the trailing userId.
    data.battleData = codec_battleData.decode(protocolBuffer) as BattleInfoData
    data.userId = protocolBuffer.buffer.readInt64()
    return data
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val data = obj as BattleNotifierData
    codec_battleData.encode(protocolBuffer, data.battleData)
    protocolBuffer.buffer.writeInt64(data.userId)
  }
}
