/*
 * Serializes GarageModelCC in one fixed field order: four camera floats, a garage box resource, a
 * hideLinks flag, a list of mountable item categories and six skybox side textures. The floats go
 * straight to the buffer first. Every later field passes through a codec that init obtains from
 * the protocol and stores in a lateinit field, so init must precede any decode or encode. decode
 * and encode walk the fields in identical order. Each value is read right after the previous one,
 * so inserting or moving a field on one side only would misalign every field after it.
 */
package _codec.projects.tanks.multiplatform.garage.models.garage

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.garage.models.garage.GarageModelCC
import projects.tanks.resources.types.Tanks3DSResource

class CodecGarageModelCC : ICodec {

    private lateinit var codec_garageBox: ICodec
    private lateinit var codec_hideLinks: ICodec
    /**
     * List codec whose elements are handled by an enum codec for ItemCategoryEnum. Both the list
     * and its elements use the flag false.
     */
    private lateinit var codec_mountableCategories: ICodec
    /**
     * The six skybox fields are requested with identical TextureResource info, one lateinit field
     * per side. They are named back, bottom, front, left, right and top.
     */
    private lateinit var codec_skyboxBackSide: ICodec
    private lateinit var codec_skyboxBottomSide: ICodec
    private lateinit var codec_skyboxFrontSide: ICodec
    private lateinit var codec_skyboxLeftSide: ICodec
    private lateinit var codec_skyboxRightSide: ICodec
    private lateinit var codec_skyboxTopSide: ICodec

    override fun init(protocol: IProtocol) {
        codec_garageBox = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_hideLinks = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_mountableCategories = protocol.getCodec(ListCodecInfo(EnumCodecInfo(ItemCategoryEnum::class, false), false))
        codec_skyboxBackSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_skyboxBottomSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_skyboxFrontSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_skyboxLeftSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_skyboxRightSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_skyboxTopSide = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = GarageModelCC()

        // Camera values are read in the order altitude, distance, fov, pitch, which must match the
        // writes in encode. All four are floats, so a swap would not fail; it would only exchange
        // values.
        cc.cameraAltitude = protocolBuffer.buffer.readFloat()
        cc.cameraDistance = protocolBuffer.buffer.readFloat()
        cc.cameraFov = protocolBuffer.buffer.readFloat()
        cc.cameraPitch = protocolBuffer.buffer.readFloat()
        cc.garageBox = codec_garageBox.decode(protocolBuffer) as Tanks3DSResource
        cc.hideLinks = codec_hideLinks.decode(protocolBuffer) as Boolean
        // The list codec returns Any, which is cast to List<ItemCategoryEnum>. Element values come
        // from the enum codec set up in init.
        cc.mountableCategories = codec_mountableCategories.decode(protocolBuffer) as List<ItemCategoryEnum>
        // Skybox sides are read back, bottom, front, left, right, top, the same sequence encode
        // uses.
        cc.skyboxBackSide = codec_skyboxBackSide.decode(protocolBuffer) as TextureResource
        cc.skyboxBottomSide = codec_skyboxBottomSide.decode(protocolBuffer) as TextureResource
        cc.skyboxFrontSide = codec_skyboxFrontSide.decode(protocolBuffer) as TextureResource
        cc.skyboxLeftSide = codec_skyboxLeftSide.decode(protocolBuffer) as TextureResource
        cc.skyboxRightSide = codec_skyboxRightSide.decode(protocolBuffer) as TextureResource
        cc.skyboxTopSide = codec_skyboxTopSide.decode(protocolBuffer) as TextureResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as GarageModelCC

        // Writes follow exactly the read order in decode: the four floats first, then box, flag,
        // category list and the six skybox sides.
        protocolBuffer.buffer.writeFloat(cc.cameraAltitude)
        protocolBuffer.buffer.writeFloat(cc.cameraDistance)
        protocolBuffer.buffer.writeFloat(cc.cameraFov)
        protocolBuffer.buffer.writeFloat(cc.cameraPitch)
        codec_garageBox.encode(protocolBuffer, cc.garageBox)
        codec_hideLinks.encode(protocolBuffer, cc.hideLinks)
        // The category list is written after hideLinks and before any skybox texture. Moving it
        // would shift every texture that follows.
        codec_mountableCategories.encode(protocolBuffer, cc.mountableCategories)
        codec_skyboxBackSide.encode(protocolBuffer, cc.skyboxBackSide)
        codec_skyboxBottomSide.encode(protocolBuffer, cc.skyboxBottomSide)
        codec_skyboxFrontSide.encode(protocolBuffer, cc.skyboxFrontSide)
        codec_skyboxLeftSide.encode(protocolBuffer, cc.skyboxLeftSide)
        codec_skyboxRightSide.encode(protocolBuffer, cc.skyboxRightSide)
        codec_skyboxTopSide.encode(protocolBuffer, cc.skyboxTopSide)
    }
}
