/*
 * Serializes a ClientFlag to and from a ProtocolBuffer. Nested or nullable fields go through
 * codecs looked up from the protocol, and the integer flag id is written directly on the
 * underlying buffer. init must run before decode or encode, because the four codec fields are
 * lateinit and reading one earlier throws. decode and encode visit the fields in the same order
 * (fallingData, flagCarrierId, flagId, flagPosition, state), which keeps both sides in step.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlag
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.FlagState

class CodecClientFlag() : ICodec {
    private lateinit var codec_fallingData: ICodec

    private lateinit var codec_flagCarrierId: ICodec

    private lateinit var codec_flagPosition: ICodec

    private lateinit var codec_state: ICodec

    override fun init(protocol: IProtocol) {
        // The boolean argument is true only for the carrier id and the position, matching the
        // nullable casts in decode, while falling data and state are cast as non-null.
        codec_fallingData = protocol.getCodec(TypeCodecInfo(ClientFlagFlyingData::class, false))
        codec_flagCarrierId = protocol.getCodec(TypeCodecInfo(Long::class, true))
        codec_flagPosition = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
        codec_state = protocol.getCodec(EnumCodecInfo(FlagState::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val res = ClientFlag()
        res.fallingData = codec_fallingData.decode(protocolBuffer) as ClientFlagFlyingData
        res.flagCarrierId = codec_flagCarrierId.decode(protocolBuffer) as Long?
        res.flagId = protocolBuffer.buffer.readInt()
        res.flagPosition = codec_flagPosition.decode(protocolBuffer) as Vector3?
        res.state = codec_state.decode(protocolBuffer) as FlagState
        return res
    }

    override fun encode(protocolBuffer: ProtocolBuffer, optionalValue: Any?) {
        // A null flag is rejected here rather than written.
        optionalValue ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
        val value = optionalValue as ClientFlag
        codec_fallingData.encode(protocolBuffer, value.fallingData)
        codec_flagCarrierId.encode(protocolBuffer, value.flagCarrierId)
        protocolBuffer.buffer.writeInt(value.flagId)
        codec_flagPosition.encode(protocolBuffer, value.flagPosition)
        codec_state.encode(protocolBuffer, value.state)
    }
}
