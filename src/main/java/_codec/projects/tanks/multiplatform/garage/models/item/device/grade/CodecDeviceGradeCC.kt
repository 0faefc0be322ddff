/*
 * Converts a DeviceGradeCC, which carries only a grade int, to and from a protocol buffer by
 * reading and writing it directly on the underlying buffer. init fetches nothing because no
 * sub-codec is needed.
 */
package _codec.projects.tanks.multiplatform.garage.models.item.device.grade

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.item.device.grade.DeviceGradeCC

class CodecDeviceGradeCC : ICodec {

    override fun init(protocol: IProtocol) {

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {

        val deviceGradeCC = DeviceGradeCC()

        deviceGradeCC.grade = protocolBuffer.buffer.readInt()

        return deviceGradeCC
    }


    /** Кодирует */
    override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {

        // Null is refused before any int is written.
        if (optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val deviceGradeCC = optionalObject as DeviceGradeCC

        protocolBuffer.buffer.writeInt(deviceGradeCC.grade)

    }
}
