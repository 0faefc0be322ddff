/*
 * Serializes ContainerResourceCC as nine image resources in a fixed order: a plain, light and
 * opened image for each of the one-box, three-box and five-box variants. init gets one codec per
 * field, passing true for the five-box and three-box images and false for the one-box images.
 * decode casts the true ones to nullable ImageResource and the false ones to non-null. decode
 * reads and encode writes in the same sequence, fiveBox then oneBox then threeBox, and that shared
 * order keeps the two sides aligned.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.container.resources

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource

import projects.tanks.multiplatform.garage.models.item.container.resources.ContainerResourceCC

public class CodecContainerResourceCC : ICodec {
    private lateinit var codec_fiveBoxImage: ICodec

    private lateinit var codec_fiveBoxLightImage: ICodec

    private lateinit var codec_fiveBoxOpenedImage: ICodec

    private lateinit var codec_oneBoxImage: ICodec

    private lateinit var codec_oneBoxLightImage: ICodec

    private lateinit var codec_oneBoxOpenedImage: ICodec

    private lateinit var codec_threeBoxImage: ICodec

    private lateinit var codec_threeBoxLightImage: ICodec

    private lateinit var codec_threeBoxOpenedImage: ICodec

    public override fun init(protocol: IProtocol) {
        // Each field gets its own codec variable even though all of them share the ImageResource
        // type; only the flag differs between the groups.
        codec_fiveBoxImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_fiveBoxLightImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_fiveBoxOpenedImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_oneBoxImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_oneBoxLightImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_oneBoxOpenedImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_threeBoxImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_threeBoxLightImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
        codec_threeBoxOpenedImage = protocol.getCodec(TypeCodecInfo(ImageResource::class, true))
    }

    public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc: ContainerResourceCC = ContainerResourceCC()
        // Every field shares the ImageResource type, so swapping two of these lines would not fail
        // a cast. It would only put images into the wrong fields.
        cc.fiveBoxImage = codec_fiveBoxImage.decode(protocolBuffer) as ImageResource?
        cc.fiveBoxLightImage = codec_fiveBoxLightImage.decode(protocolBuffer) as ImageResource?
        cc.fiveBoxOpenedImage = codec_fiveBoxOpenedImage.decode(protocolBuffer) as ImageResource?
        cc.oneBoxImage = codec_oneBoxImage.decode(protocolBuffer) as ImageResource
        cc.oneBoxLightImage = codec_oneBoxLightImage.decode(protocolBuffer) as ImageResource
        cc.oneBoxOpenedImage = codec_oneBoxOpenedImage.decode(protocolBuffer) as ImageResource
        cc.threeBoxImage = codec_threeBoxImage.decode(protocolBuffer) as ImageResource?
        cc.threeBoxLightImage = codec_threeBoxLightImage.decode(protocolBuffer) as ImageResource?
        cc.threeBoxOpenedImage = codec_threeBoxOpenedImage.decode(protocolBuffer) as ImageResource?
        return cc
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val cc: ContainerResourceCC = `object` as ContainerResourceCC
        // The null check above covers only the container object; each image, including the
        // nullable ones, is passed unchanged to its own codec.
        codec_fiveBoxImage.encode(protocolBuffer, cc.fiveBoxImage)
        codec_fiveBoxLightImage.encode(protocolBuffer, cc.fiveBoxLightImage)
        codec_fiveBoxOpenedImage.encode(protocolBuffer, cc.fiveBoxOpenedImage)
        codec_oneBoxImage.encode(protocolBuffer, cc.oneBoxImage)
        codec_oneBoxLightImage.encode(protocolBuffer, cc.oneBoxLightImage)
        codec_oneBoxOpenedImage.encode(protocolBuffer, cc.oneBoxOpenedImage)
        codec_threeBoxImage.encode(protocolBuffer, cc.threeBoxImage)
        codec_threeBoxLightImage.encode(protocolBuffer, cc.threeBoxLightImage)
        codec_threeBoxOpenedImage.encode(protocolBuffer, cc.threeBoxOpenedImage)
    }
}
