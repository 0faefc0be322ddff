/*
 * Serialises a BattleMapCC in one fixed order. Dust, dynamic shadow, environment sound and fog go
 * through nested codecs, then a raw gravity float. The map resource and skybox axis follow through
 * codecs, then a raw revolution speed float, then the skybox sides through a codec, and a raw int
 * SSAO colour last. init fetches one codec per non-primitive field, and decode and encode
 * interleave those codec calls with direct buffer reads and writes. Each nested codec consumes its
 * whole structure before the next field is touched.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.map

import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.map.BattleMapCC
import projects.tanks.multiplatform.battlefield.models.map.DustParams
import projects.tanks.multiplatform.battlefield.models.map.DynamicShadowParams
import projects.tanks.multiplatform.battlefield.models.map.FogParams
import projects.tanks.multiplatform.battlefield.models.map.SkyboxSides
import projects.tanks.resources.types.MapResource

class CodecBattleMapCC : ICodec {

    /**
     * These are seven sub-codecs for the seven non-primitive properties. The three primitive ones,
     * gravity, revolution speed and SSAO colour, have none.
     */
    private lateinit var codec_dustParams: ICodec
    private lateinit var codec_dynamicShadowParams: ICodec
    private lateinit var codec_environmentSound: ICodec
    private lateinit var codec_fogParams: ICodec
    private lateinit var codec_mapResource: ICodec
    private lateinit var codec_skyBoxRevolutionAxis: ICodec
    private lateinit var codec_skyboxSides: ICodec

    override fun init(protocol: IProtocol) {
        codec_dustParams = protocol.getCodec(TypeCodecInfo(DustParams::class, false))
        codec_dynamicShadowParams = protocol.getCodec(TypeCodecInfo(DynamicShadowParams::class, false))
        codec_environmentSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        codec_fogParams = protocol.getCodec(TypeCodecInfo(FogParams::class, false))
        codec_mapResource = protocol.getCodec(TypeCodecInfo(MapResource::class, false))
        codec_skyBoxRevolutionAxis = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        codec_skyboxSides = protocol.getCodec(TypeCodecInfo(SkyboxSides::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleMapCC()

        cc.dustParams = codec_dustParams.decode(protocolBuffer) as DustParams
        cc.dynamicShadowParams = codec_dynamicShadowParams.decode(protocolBuffer) as DynamicShadowParams
        cc.environmentSound = codec_environmentSound.decode(protocolBuffer) as SoundResource
        cc.fogParams = codec_fogParams.decode(protocolBuffer) as FogParams
        // gravity sits between fog and the map resource, so a raw float is read in the middle of
        // the codec calls. Both sides must place it at the same point.
        cc.gravity = protocolBuffer.buffer.readFloat()
        cc.mapResource = codec_mapResource.decode(protocolBuffer) as MapResource
        cc.skyBoxRevolutionAxis = codec_skyBoxRevolutionAxis.decode(protocolBuffer) as Vector3
        cc.skyBoxRevolutionSpeed = protocolBuffer.buffer.readFloat()
        cc.skyboxSides = codec_skyboxSides.decode(protocolBuffer) as SkyboxSides
        // ssaoColor is the last value; a reader that stopped before it would leave an int unread
        // in the buffer.
        cc.ssaoColor = protocolBuffer.buffer.readInt()

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleMapCC

        codec_dustParams.encode(protocolBuffer, cc.dustParams)
        codec_dynamicShadowParams.encode(protocolBuffer, cc.dynamicShadowParams)
        codec_environmentSound.encode(protocolBuffer, cc.environmentSound)
        codec_fogParams.encode(protocolBuffer, cc.fogParams)
        // The writes mirror decode step for step, including the raw floats and the final int.
        protocolBuffer.buffer.writeFloat(cc.gravity)
        codec_mapResource.encode(protocolBuffer, cc.mapResource)
        codec_skyBoxRevolutionAxis.encode(protocolBuffer, cc.skyBoxRevolutionAxis)
        protocolBuffer.buffer.writeFloat(cc.skyBoxRevolutionSpeed)
        codec_skyboxSides.encode(protocolBuffer, cc.skyboxSides)
        protocolBuffer.buffer.writeInt(cc.ssaoColor)
    }
}
