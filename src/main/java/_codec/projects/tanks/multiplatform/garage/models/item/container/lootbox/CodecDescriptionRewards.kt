/*
 * Reads and writes a DescriptionRewards value as a fixed sequence of seven fields: category,
 * count, description, name, preview, probability and rewardType. init fetches one sub-codec per
 * non-primitive field from the protocol, so it has to run before decode or encode; otherwise the
 * lateinit fields throw on first access. count and probability go straight to the underlying
 * buffer as an int and a float, while the other fields go through their sub-codecs. decode and
 * encode walk the fields in the same order, and the byte layout depends on that.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.container.lootbox

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory
import projects.tanks.multiplatform.garage.models.item.container.lootbox.DescriptionRewards

class CodecDescriptionRewards : ICodec {
	lateinit var codec_category : ICodec
	lateinit var codec_description : ICodec
	lateinit var codec_name : ICodec
	lateinit var codec_preview : ICodec
	lateinit var codec_rewardType : ICodec

	override fun init(protocol : IProtocol) {
		// Fields requested with the flag true (category, description, rewardType) are the ones
		// decode casts to nullable types, while name and preview use false and are cast as
		// non-null.
		codec_category = protocol.getCodec(EnumCodecInfo(ContainerItemCategory::class, true))
		codec_description = protocol.getCodec(TypeCodecInfo(String::class, true))
		codec_name = protocol.getCodec(TypeCodecInfo(String::class, false))
		codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
		codec_rewardType = protocol.getCodec(TypeCodecInfo(String::class, true))
	}

	override fun decode(protocolBuffer : ProtocolBuffer) : Any {
		val descriptionRewards = DescriptionRewards()
		descriptionRewards.category = codec_category.decode(protocolBuffer) as ContainerItemCategory?
		descriptionRewards.count = protocolBuffer.buffer.readInt()
		descriptionRewards.description = codec_description.decode(protocolBuffer) as String?
		descriptionRewards.name = codec_name.decode(protocolBuffer) as String
		descriptionRewards.preview = codec_preview.decode(protocolBuffer) as ImageResource
		// probability is read as a raw float between preview and rewardType, so moving this read
		// would shift every later field.
		descriptionRewards.probability = protocolBuffer.buffer.readFloat()
		descriptionRewards.rewardType = codec_rewardType.decode(protocolBuffer) as String?
		return descriptionRewards
	}

	override fun encode(protocolBuffer : ProtocolBuffer, obj : Any?) {
		if (obj == null) {
			throw Exception("Object is null. Use @ProtocolOptional annotation.")
		}
		val descriptionRewards = obj as DescriptionRewards
		codec_category.encode(protocolBuffer, descriptionRewards.category)
		protocolBuffer.buffer.writeInt(descriptionRewards.count)
		codec_description.encode(protocolBuffer, descriptionRewards.description)
		codec_name.encode(protocolBuffer, descriptionRewards.name)
		codec_preview.encode(protocolBuffer, descriptionRewards.preview)
		protocolBuffer.buffer.writeFloat(descriptionRewards.probability)
		codec_rewardType.encode(protocolBuffer, descriptionRewards.rewardType)
	}
}
