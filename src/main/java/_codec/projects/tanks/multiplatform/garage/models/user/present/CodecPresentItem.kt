/*
 * Reads and writes a PresentItem as six fields in a fixed order: banned, date, id, present,
 * presenter, text. Five of them go through codecs that init resolves by type from the protocol,
 * while id is a raw 64-bit integer handled directly on the buffer. This codec writes no field
 * tags, so decode and encode must keep exactly the same order; a change on one side corrupts every
 * field after it.
 */
package _codec.projects.tanks.multiplatform.garage.models.user.present

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import java.util.Date
import projects.tanks.multiplatform.garage.models.user.present.PresentItem

class CodecPresentItem : ICodec {
  private lateinit var codec_banned:ICodec
  private lateinit var codec_date:ICodec
  private lateinit var codec_present:ICodec
  private lateinit var codec_presenter:ICodec
  private lateinit var codec_text:ICodec
  /**
   * init must be called before decode or encode, because each lateinit codec stays unset until
   * then.
   */
  override fun init(protocol: IProtocol) {
    codec_banned = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    codec_date = protocol.getCodec(TypeCodecInfo(Date::class, false))
    codec_present = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    // presenter is a plain Long, not a game object, so it uses the Long codec rather than the
    // IGameObject one.
    codec_presenter = protocol.getCodec(TypeCodecInfo(Long::class, false))
    codec_text = protocol.getCodec(TypeCodecInfo(String::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val res = PresentItem()
    res.banned = codec_banned.decode(protocolBuffer) as Boolean
    res.date = codec_date.decode(protocolBuffer) as Date
    // the id is read directly from the buffer, without a codec
    res.id = protocolBuffer.buffer.readInt64()
    res.present = codec_present.decode(protocolBuffer) as IGameObject
    res.presenter = codec_presenter.decode(protocolBuffer) as Long
    res.text = codec_text.decode(protocolBuffer) as String
    return res
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    // A null object throws before any field is written, so no partial record reaches the buffer.
    if(obj == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val writer = protocolBuffer.buffer
    val res = obj as PresentItem
    codec_banned.encode(protocolBuffer, res.banned)
    codec_date.encode(protocolBuffer, res.date)
    // This raw write mirrors the direct readInt64 in decode; both sides must use the same 64-bit
    // width.
    writer.writeInt64(res.id)
    codec_present.encode(protocolBuffer, res.present)
    codec_presenter.encode(protocolBuffer, res.presenter)
    codec_text.encode(protocolBuffer, res.text)
    return
  }
}
