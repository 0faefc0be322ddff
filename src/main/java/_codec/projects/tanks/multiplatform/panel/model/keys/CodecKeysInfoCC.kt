/*
 * Carries a KeysInfoCC as one list of ints, handing all the work to a list codec fetched in init.
 * Init must run before decode or encode touches the lateinit field.
 */
package _codec.projects.tanks.multiplatform.panel.model.keys

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.panel.model.keys.KeysInfoCC

public class CodecKeysInfoCC : ICodec {
  lateinit var codec_keys: ICodec

  public override fun init(protocol: IProtocol): Unit {
    codec_keys = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Int::class, false), false))
  }

  public override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val `object` = KeysInfoCC()
    // The unchecked cast relies on the list codec yielding ints, because the element type is
    // erased at runtime and a wrong element would only fail when it is used.
    `object`.keys = codec_keys.decode(protocolBuffer) as List<Int>
    return `object`
  }

  public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
    if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val value_ = `object` as KeysInfoCC
    codec_keys.encode(protocolBuffer, value_.keys)
  }
}
