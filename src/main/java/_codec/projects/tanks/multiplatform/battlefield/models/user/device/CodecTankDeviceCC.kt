/*
 * Serializes TankDeviceCC, whose only field is an optional device id, by handing it to the Long
 * codec that the protocol supplies. init must run first to fill the lateinit codec.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.user.device

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.user.device.TankDeviceCC

class CodecTankDeviceCC : ICodec {

    private lateinit var codec_deviceId: ICodec

    override fun init(protocol: IProtocol) {
        // The true flag matches the Long? cast in decode and the nullable value passed to encode,
        // so a tank without a device comes back as null.
        codec_deviceId = protocol.getCodec(TypeCodecInfo(Long::class, true))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val obj = TankDeviceCC()
        obj.deviceId = codec_deviceId.decode(protocolBuffer) as Long?
        return obj
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        if (`object` == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val obj = `object` as TankDeviceCC
        codec_deviceId.encode(protocolBuffer, obj.deviceId)
    }
}
