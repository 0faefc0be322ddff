/*
 * Converts BattleInfoData to and from the protocol stream in a fixed field order: a raw 64-bit
 * battle id, then six fields, each handled by a sub-codec fetched from the protocol. init must run
 * before decode or encode, because the lateinit codec fields are unset until then and touching
 * them throws. Decode and encode walk the fields in the same order, so reordering either side
 * shifts every later field.
 */
package _codec.projects.tanks.multiplatform.tanksservices.types.battle

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

class CodecBattleInfoData : ICodec {

    private lateinit var codec_inGroup: ICodec
	private lateinit var codec_mapName: ICodec
	private lateinit var codec_mode: ICodec
	private lateinit var codec_privateBattle: ICodec
	private lateinit var codec_proBattle: ICodec
	private lateinit var codec_range: ICodec

    override fun init(protocol: IProtocol) {
		// The second argument is false for the three booleans and true for mapName, mode and
		// range, which decode casts to nullable types.
		codec_inGroup = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_mapName = protocol.getCodec(TypeCodecInfo(String::class, true))
		codec_mode = protocol.getCodec(EnumCodecInfo(BattleMode::class, true))
		codec_privateBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_proBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
		codec_range = protocol.getCodec(TypeCodecInfo(Range::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val data: BattleInfoData = BattleInfoData().apply{
          // The id is read straight from the buffer without a sub-codec, so it is always present
          // and takes eight bytes.
          this.battleId = protocolBuffer.buffer.readInt64()
          this.inGroup = codec_inGroup.decode(protocolBuffer)as Boolean
          this.mapName = codec_mapName.decode(protocolBuffer) as String?
          this.mode = codec_mode.decode(protocolBuffer) as BattleMode?
          this.privateBattle = codec_privateBattle.decode(protocolBuffer)as Boolean
          this.proBattle = codec_proBattle.decode(protocolBuffer)as Boolean
          this.range = codec_range.decode(protocolBuffer) as Range?
        }
        return data;
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null){
           throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val data: BattleInfoData = obj as BattleInfoData
        protocolBuffer.buffer.writeInt64(data.battleId)
        codec_inGroup.encode(protocolBuffer, data.inGroup)
        codec_mapName.encode(protocolBuffer, data.mapName)
        codec_mode.encode(protocolBuffer, data.mode)
        codec_privateBattle.encode(protocolBuffer, data.privateBattle)
        codec_proBattle.encode(protocolBuffer, data.proBattle)
        codec_range.encode(protocolBuffer, data.range)
    }

}
