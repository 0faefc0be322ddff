/*
 * Converts an EventInfo to and from a protocol buffer as five fields in a fixed order:
 * description, icon, minRank, title and url. init fetches the sub-codecs for the string and image
 * fields from the protocol, and it must run before decode or encode, or the lateinit fields throw.
 * The stream has no field tags, so decode and encode must keep the same order.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.matchmaking.view

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.battleselect.model.matchmaking.view.EventInfo

class CodecEventInfo : ICodec {

    private lateinit var codec_description : ICodec
    private lateinit var codec_icon : ICodec
    private lateinit var codec_title : ICodec
    private lateinit var codec_url : ICodec

    override fun init(protocol: IProtocol) {
        codec_description = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_icon = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_title = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_url = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {

        val eventInfo = EventInfo()

        eventInfo.description = codec_description.decode(protocolBuffer) as String
        eventInfo.icon = codec_icon.decode(protocolBuffer) as ImageResource
        // minRank is read directly from the underlying buffer, between icon and title, so moving
        // this read shifts every later field.
        eventInfo.minRank = protocolBuffer.buffer.readInt()
        eventInfo.title = codec_title.decode(protocolBuffer) as String
        eventInfo.url = codec_url.decode(protocolBuffer) as String

        return eventInfo
    }


    /** Кодирует */
    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {

        // Null is refused before anything is written. Nullable values need the optional annotation
        // named in the message.
        if (optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val eventInfo = optionalObject as EventInfo

        codec_description.encode(protocolBuffer, eventInfo.description)
        codec_icon.encode(protocolBuffer, eventInfo.icon)
        protocolBuffer.buffer.writeInt(eventInfo.minRank)
        codec_title.encode(protocolBuffer, eventInfo.title)
        codec_url.encode(protocolBuffer, eventInfo.url)
    }
}
