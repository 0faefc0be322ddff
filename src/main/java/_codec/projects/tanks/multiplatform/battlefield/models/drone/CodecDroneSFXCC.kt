/*
 * Wraps a DroneSFXCC whose only field, the activation sound, is handed to the SoundResource codec
 * fetched in init. The class itself only creates the container on decode and checks for null on
 * encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.drone

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.drone.DroneSFXCC

class CodecDroneSFXCC : ICodec {

    private lateinit var codec_activationSound: ICodec

    override fun init(protocol: IProtocol) {
        codec_activationSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = DroneSFXCC()

        // The non-null cast makes the sound required, matching the false flag in init.
        cc.activationSound = codec_activationSound.decode(protocolBuffer) as SoundResource

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as DroneSFXCC

        codec_activationSound.encode(protocolBuffer, cc.activationSound)
    }
}
