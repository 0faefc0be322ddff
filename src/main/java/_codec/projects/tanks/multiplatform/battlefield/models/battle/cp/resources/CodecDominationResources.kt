/*
 * Converts a DominationResources object to and from a ProtocolBuffer as twelve resource values in
 * a fixed sequence. init looks up one sub-codec per property from the protocol, keyed by that
 * property's resource type (image, texture or 3DS model), and stores it in a lateinit field.
 * decode and encode then hand each property to its own sub-codec. init must run first, and decode
 * must read in exactly the order encode writes, because values are matched to properties only by
 * their position.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.cp.resources

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.resources.types.Tanks3DSResource

class CodecDominationResources : ICodec {
	/**
	 * Each field holds the sub-codec for the DominationResources property of the same name.
	 * Properties of the same type get separate but identical lookups. Any access before init
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit private var codec_bigLetters : ICodec
	lateinit private var codec_blueCircle : ICodec
	lateinit private var codec_bluePedestalTexture : ICodec
	lateinit private var codec_blueRay : ICodec
	lateinit private var codec_blueRayTip : ICodec
	lateinit private var codec_neutralCircle : ICodec
	lateinit private var codec_neutralPedestalTexture : ICodec
	lateinit private var codec_pedestal : ICodec
	lateinit private var codec_redCircle : ICodec
	lateinit private var codec_redPedestalTexture : ICodec
	lateinit private var codec_redRay : ICodec
	lateinit private var codec_redRayTip : ICodec
	
	/**
	 * Assigns every codec field, so it must be called once before the first decode or encode.
	 */
	override fun init(protocol:IProtocol) {
		codec_bigLetters = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		codec_blueCircle = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		codec_bluePedestalTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_blueRay = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_blueRayTip = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_neutralCircle = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		codec_neutralPedestalTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		// Pedestal is the only property resolved as a Tanks3DSResource; the others are images or
		// textures.
		codec_pedestal = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
		codec_redCircle = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		codec_redPedestalTexture = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_redRay = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
		codec_redRayTip = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
	}
	
	/**
	 * Reads the twelve values in alphabetical property order, the same order encode writes. A new
	 * property must therefore be inserted at the same position in both methods. Each result is
	 * cast to its declared type, and a mismatch throws ClassCastException.
	 */
	override fun decode(protocolBuffer : ProtocolBuffer) : Any {
		var res = DominationResources()
		res.bigLetters = codec_bigLetters.decode(protocolBuffer) as ImageResource
		res.blueCircle = codec_blueCircle.decode(protocolBuffer) as ImageResource
		res.bluePedestalTexture = codec_bluePedestalTexture.decode(protocolBuffer) as TextureResource
		res.blueRay = codec_blueRay.decode(protocolBuffer) as TextureResource
		res.blueRayTip = codec_blueRayTip.decode(protocolBuffer) as TextureResource
		res.neutralCircle = codec_neutralCircle.decode(protocolBuffer) as ImageResource
		res.neutralPedestalTexture = codec_neutralPedestalTexture.decode(protocolBuffer) as TextureResource
		res.pedestal = codec_pedestal.decode(protocolBuffer) as Tanks3DSResource
		res.redCircle = codec_redCircle.decode(protocolBuffer) as ImageResource
		res.redPedestalTexture = codec_redPedestalTexture.decode(protocolBuffer) as TextureResource
		res.redRay = codec_redRay.decode(protocolBuffer) as TextureResource
		res.redRayTip = codec_redRayTip.decode(protocolBuffer) as TextureResource
		return res
	}
	
	override fun encode(protocolBuffer : ProtocolBuffer, optionalObject : Any?) {
		// decode has no null case and always reads all twelve values, so a null top-level object
		// is refused here rather than written.
		if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.") 
		// Input of any other type throws ClassCastException before anything reaches the buffer.
		var obj = optionalObject as DominationResources
		// Each property, null included, is passed straight to its sub-codec, in the same sequence
		// decode reads.
		codec_bigLetters.encode(protocolBuffer, obj.bigLetters)
		codec_blueCircle.encode(protocolBuffer, obj.blueCircle)
		codec_bluePedestalTexture.encode(protocolBuffer, obj.bluePedestalTexture)
		codec_blueRay.encode(protocolBuffer, obj.blueRay)
		codec_blueRayTip.encode(protocolBuffer, obj.blueRayTip)
		codec_neutralCircle.encode(protocolBuffer, obj.neutralCircle)
		codec_neutralPedestalTexture.encode(protocolBuffer, obj.neutralPedestalTexture)
		codec_pedestal.encode(protocolBuffer, obj.pedestal)
		codec_redCircle.encode(protocolBuffer, obj.redCircle)
		codec_redPedestalTexture.encode(protocolBuffer, obj.redPedestalTexture)
		codec_redRay.encode(protocolBuffer, obj.redRay)
		codec_redRayTip.encode(protocolBuffer, obj.redRayTip)
	}
}
