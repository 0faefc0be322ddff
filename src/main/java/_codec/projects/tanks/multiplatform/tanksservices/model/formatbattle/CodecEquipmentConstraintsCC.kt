/*
 * Serializes the equipment constraint settings, whose only field is a list of per-mode entries.
 * The list codec is fetched from the protocol in init, and decode and encode both hand the whole
 * field to it, so init must run before either of them.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle

class CodecEquipmentConstraintsCC: alternativa.protocol.ICodec {
private lateinit var codec_equipmentConstraintsModeInfos:alternativa.protocol.ICodec
override fun init(protocol: alternativa.protocol.IProtocol) {
	// Element handling, including the layout of each entry, is left to the codec registered for
	// EquipmentConstraintsModeInfo.
	codec_equipmentConstraintsModeInfos = protocol.getCodec(alternativa.protocol.info.ListCodecInfo(alternativa.protocol.info.TypeCodecInfo(projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsModeInfo::class,false),false))
}

override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer):kotlin.Any {
	val object_ = projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsCC()
	// The cast to a typed list is unchecked, so a wrong element type fails only later, when the
	// entries are used.
	object_.equipmentConstraintsModeInfos = codec_equipmentConstraintsModeInfos.decode(protocolBuffer) as kotlin.collections.List<projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsModeInfo>
	return object_
}

override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer,optionalValue: kotlin.Any?) {
	if(optionalValue == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
	val value = optionalValue as projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsCC
	codec_equipmentConstraintsModeInfos.encode(protocolBuffer,value.equipmentConstraintsModeInfos)
}

}
