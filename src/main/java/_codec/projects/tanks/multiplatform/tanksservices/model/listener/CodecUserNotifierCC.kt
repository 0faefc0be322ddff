/*
 * Serializes the user-notifier settings, whose single field currentUserId travels as a 64-bit
 * integer in both directions.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.listener

class CodecUserNotifierCC: alternativa.protocol.ICodec {
override fun decode(protocolBuffer: alternativa.protocol.ProtocolBuffer):kotlin.Any {
	val object_ = projects.tanks.multiplatform.tanksservices.model.listener.UserNotifierCC()
	// A 64-bit read is used here, so the peer must also write this field as a 64-bit value.
	object_.currentUserId = protocolBuffer.buffer.readInt64()
	return object_
}

override fun encode(protocolBuffer: alternativa.protocol.ProtocolBuffer,optionalValue: kotlin.Any?) {
	if(optionalValue == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
	val value = optionalValue as projects.tanks.multiplatform.tanksservices.model.listener.UserNotifierCC
	protocolBuffer.buffer.writeInt64(value.currentUserId)
}

override fun init(protocol: alternativa.protocol.IProtocol) {}
}
