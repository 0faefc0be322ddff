/*
 * Converts a KitItem to and from the wire as an int count, then the item as a game object, then
 * the mount flag as a Boolean. The game object and the Boolean use codecs resolved from the
 * protocol in init, so init has to run before decode or encode. Fields are read in exactly the
 * order they are written.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.kit

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.garage.models.item.kit.KitItem

class CodecKitItem : ICodec {
    private lateinit var codec_item: ICodec
    private lateinit var codec_mount: ICodec

    override fun init(protocol: IProtocol) {
        codec_item = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        codec_mount = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val kitItem = KitItem()
        // The count is a raw int written directly to the buffer, not passed through a codec.
        kitItem.count = protocolBuffer.buffer.readInt()
        kitItem.item = codec_item.decode(protocolBuffer) as IGameObject
        kitItem.mount = codec_mount.decode(protocolBuffer) as Boolean
        return kitItem
    }

    override fun encode(protocolBuffer: ProtocolBuffer, anyObject: Any?) {
        if (anyObject == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val kitItem = anyObject as KitItem
        protocolBuffer.buffer.writeInt(kitItem.count)
        codec_item.encode(protocolBuffer, kitItem.item)
        codec_mount.encode(protocolBuffer, kitItem.mount)
    }
}
