/*
 * Serializes the once-a-day action settings as one 32-bit integer holding todayRestartTime. Decode
 * and encode read and write that same single field.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.clientrestarttime

class CodecOnceADayActionCC: alternativa.protocol.ICodec {
override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer):kotlin.Any {
	val object_ = projects.tanks.multiplatform.tanksservices.model.clientrestarttime.OnceADayActionCC()
	object_.todayRestartTime = protocolBuffer.buffer.readInt()
	return object_
}

override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer,optionalValue: kotlin.Any?) {
	// Null is rejected rather than written, because this non-optional field has no way to mark
	// absence.
	if(optionalValue == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
	val value = optionalValue as projects.tanks.multiplatform.tanksservices.model.clientrestarttime.OnceADayActionCC
	protocolBuffer.buffer.writeInt(value.todayRestartTime)
}

override fun init(protocol: alternativa.protocol.IProtocol) {}
}
