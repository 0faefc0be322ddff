/*
 * Writes and reads a ContextItemInfo as an id long followed by its name. The name is handed to a
 * string codec from init and is read back in the same order encode writes it.
 */
package _codec.projects.tanks.multiplatform.panel.model.quest.main

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.quest.main.ContextItemInfo

public class CodecContextItemInfo : ICodec {
  lateinit var codec_name: ICodec

  public override fun init(protocol: IProtocol): Unit {
    // The true flag pairs with the String? cast in decode, so name may be null while id is always
    // written.
    codec_name = protocol.getCodec(TypeCodecInfo(String::class, true))
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val `object` = ContextItemInfo()
    `object`.id = protocolBuffer.buffer.readLong()
    `object`.name = codec_name.decode(protocolBuffer) as String?
    return `object`
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
    if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val value_ = `object` as ContextItemInfo
    protocolBuffer.buffer.writeLong(value_.id)
    codec_name.encode(protocolBuffer, value_.name)
  }
}
