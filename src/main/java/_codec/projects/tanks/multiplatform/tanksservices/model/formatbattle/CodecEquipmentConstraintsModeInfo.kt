/*
 * Serializes one equipment-constraint mode entry as a 32-bit index followed by the mode and name
 * strings. init fetches a string codec for each text field. Decode and encode must visit the
 * fields in the same order, because the wire format carries no field tags.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle

class CodecEquipmentConstraintsModeInfo: alternativa.protocol.ICodec {
private lateinit var codec_mode:alternativa.protocol.ICodec
private lateinit var codec_name:alternativa.protocol.ICodec
override fun init(protocol: alternativa.protocol.IProtocol) {
	// The two fields use separate lookups of the same string type, and init must finish before
	// decode or encode touches either field.
	codec_mode = protocol.getCodec(alternativa.protocol.info.TypeCodecInfo(kotlin.String::class,false))
	codec_name = protocol.getCodec(alternativa.protocol.info.TypeCodecInfo(kotlin.String::class,false))
}

override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer):kotlin.Any {
	val object_ = projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsModeInfo()
	object_.index = protocolBuffer.buffer.readInt()
	object_.mode = codec_mode.decode(protocolBuffer) as kotlin.String
	object_.name = codec_name.decode(protocolBuffer) as kotlin.String
	return object_
}

override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer,optionalValue: kotlin.Any?) {
	if(optionalValue == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
	val value = optionalValue as projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsModeInfo
	protocolBuffer.buffer.writeInt(value.index)
	codec_mode.encode(protocolBuffer,value.mode)
	codec_name.encode(protocolBuffer,value.name)
}

}
