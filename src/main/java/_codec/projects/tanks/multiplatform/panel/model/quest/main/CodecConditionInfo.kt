/*
 * Writes and reads a ConditionInfo as six fields in one fixed order, with nested values handed to
 * codecs that init fetches from the protocol and quantity written directly as an int. Decode must
 * read exactly the order encode writes, since nothing in the stream marks where one field ends and
 * the next begins. Init must run first so the lateinit codecs exist.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.main

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.panel.model.quest.main.ConditionInfo
import projects.tanks.multiplatform.panel.model.quest.main.ConditionType
import projects.tanks.multiplatform.panel.model.quest.main.ContextItemInfo

public class CodecConditionInfo : ICodec {
  lateinit var codec_allContextItemsRequired: ICodec

  lateinit var codec_battleMode: ICodec

  lateinit var codec_contextItemsInfo: ICodec

  lateinit var codec_skipForShowProgress: ICodec

  lateinit var codec_type: ICodec

  public override fun init(protocol: IProtocol): Unit {
    codec_allContextItemsRequired = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    // This is the only enum codec requested with the true flag, and it matches the nullable
    // BattleMode? cast in decode, where a null battleMode is accepted.
    codec_battleMode = protocol.getCodec(EnumCodecInfo(BattleMode::class, true))
    codec_contextItemsInfo = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ContextItemInfo::class, false), false))
    codec_skipForShowProgress = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    codec_type = protocol.getCodec(EnumCodecInfo(ConditionType::class, false))
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val `object` = ConditionInfo()
    `object`.allContextItemsRequired = codec_allContextItemsRequired.decode(protocolBuffer) as Boolean
    `object`.battleMode = codec_battleMode.decode(protocolBuffer) as BattleMode?
    `object`.contextItemsInfo = codec_contextItemsInfo.decode(protocolBuffer) as List<ContextItemInfo>
    // On the wire, quantity sits between the context item list and skipForShowProgress, so moving
    // this read without moving the matching write in encode shifts every later field.
    `object`.quantity = protocolBuffer.buffer.readInt()
    `object`.skipForShowProgress = codec_skipForShowProgress.decode(protocolBuffer) as Boolean
    `object`.type = codec_type.decode(protocolBuffer) as ConditionType
    return `object`
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
    if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    // A value of any other type fails here with a ClassCastException before anything is written to
    // the buffer.
    val value_ = `object` as ConditionInfo
    codec_allContextItemsRequired.encode(protocolBuffer, value_.allContextItemsRequired)
    codec_battleMode.encode(protocolBuffer, value_.battleMode)
    codec_contextItemsInfo.encode(protocolBuffer, value_.contextItemsInfo)
    protocolBuffer.buffer.writeInt(value_.quantity)
    codec_skipForShowProgress.encode(protocolBuffer, value_.skipForShowProgress)
    codec_type.encode(protocolBuffer, value_.type)
  }
}
