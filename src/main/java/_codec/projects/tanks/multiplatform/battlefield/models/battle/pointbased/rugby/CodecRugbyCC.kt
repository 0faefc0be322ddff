/*
 * Reads and writes RugbyCC as two raw floats, thirteen 3D-model and texture resources and one
 * nested RugbySoundFX, using fourteen sub-codecs that init fetches once. decode and encode visit
 * the fields in one identical order, alphabetical by property name, with ballFallSpeeed and
 * ballRadius placed at their sorted positions rather than grouped. Nothing on the wire marks where
 * a field begins, so the two methods must be kept in lockstep. A field added to one method and not
 * the other misaligns every following read.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbyCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby.RugbySoundFX
import projects.tanks.resources.types.Tanks3DSResource

class CodecRugbyCC : ICodec {

    /**
     * There is one codec field for each non-primitive property; the two floats have none because
     * they bypass sub-codecs.
     */
    private lateinit var codec_ballModel: ICodec
    private lateinit var codec_ballSpawnZone: ICodec
    private lateinit var codec_bigBlueBallMarker: ICodec
    private lateinit var codec_bigGreenBallMarker: ICodec
    private lateinit var codec_bigRedBallMarker: ICodec
    private lateinit var codec_blueBallMarker: ICodec
    private lateinit var codec_blueGoalModel: ICodec
    private lateinit var codec_cordResource: ICodec
    private lateinit var codec_greenBallMarker: ICodec
    private lateinit var codec_parachuteInnerResource: ICodec
    private lateinit var codec_parachuteResource: ICodec
    private lateinit var codec_redBallMarker: ICodec
    private lateinit var codec_redGoalModel: ICodec
    private lateinit var codec_sounds: ICodec

    /**
     * Eight lookups use TextureResource, five use Tanks3DSResource and one uses RugbySoundFX.
     * Every lookup passes false, and decode casts each result to a non-null type, so all fourteen
     * properties are required.
     */
    override fun init(protocol: IProtocol) {
        codec_ballModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_ballSpawnZone = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_bigBlueBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_bigGreenBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_bigRedBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_blueBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_blueGoalModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_cordResource = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_greenBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_parachuteInnerResource = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_parachuteResource = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        codec_redBallMarker = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
        codec_redGoalModel = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
        // sounds is a composite RugbySoundFX value rather than a single resource. Whatever codec
        // the protocol holds for that type reads all of its inner fields at this point in the
        // record.
        codec_sounds = protocol.getCodec(TypeCodecInfo(RugbySoundFX::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = RugbyCC()

        // The first value in the buffer is a raw float read directly, not through a codec. It must
        // stay first to match the writeFloat at the top of encode.
        cc.ballFallSpeeed = protocolBuffer.buffer.readFloat()
        cc.ballModel = codec_ballModel.decode(protocolBuffer) as Tanks3DSResource
        // ballRadius is the second raw float and comes after ballModel, so one resource's bytes
        // separate the two floats.
        cc.ballRadius = protocolBuffer.buffer.readFloat()
        cc.ballSpawnZone = codec_ballSpawnZone.decode(protocolBuffer) as TextureResource
        cc.bigBlueBallMarker = codec_bigBlueBallMarker.decode(protocolBuffer) as TextureResource
        cc.bigGreenBallMarker = codec_bigGreenBallMarker.decode(protocolBuffer) as TextureResource
        cc.bigRedBallMarker = codec_bigRedBallMarker.decode(protocolBuffer) as TextureResource
        cc.blueBallMarker = codec_blueBallMarker.decode(protocolBuffer) as TextureResource
        cc.blueGoalModel = codec_blueGoalModel.decode(protocolBuffer) as Tanks3DSResource
        cc.cordResource = codec_cordResource.decode(protocolBuffer) as TextureResource
        cc.greenBallMarker = codec_greenBallMarker.decode(protocolBuffer) as TextureResource
        cc.parachuteInnerResource = codec_parachuteInnerResource.decode(protocolBuffer) as Tanks3DSResource
        cc.parachuteResource = codec_parachuteResource.decode(protocolBuffer) as Tanks3DSResource
        cc.redBallMarker = codec_redBallMarker.decode(protocolBuffer) as TextureResource
        cc.redGoalModel = codec_redGoalModel.decode(protocolBuffer) as Tanks3DSResource
        // sounds is decoded last, so its nested fields are the final bytes this codec consumes.
        cc.sounds = codec_sounds.decode(protocolBuffer) as RugbySoundFX

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // A null object is rejected before the buffer is touched, so nothing partial is written
        // for it.
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        // An argument that is not a RugbyCC fails this cast with ClassCastException before any
        // field is written.
        val cc = obj as RugbyCC

        // The writes mirror decode line for line: the float for ballFallSpeeed opens the record
        // and ballRadius follows ballModel.
        protocolBuffer.buffer.writeFloat(cc.ballFallSpeeed)
        codec_ballModel.encode(protocolBuffer, cc.ballModel)
        protocolBuffer.buffer.writeFloat(cc.ballRadius)
        codec_ballSpawnZone.encode(protocolBuffer, cc.ballSpawnZone)
        codec_bigBlueBallMarker.encode(protocolBuffer, cc.bigBlueBallMarker)
        codec_bigGreenBallMarker.encode(protocolBuffer, cc.bigGreenBallMarker)
        codec_bigRedBallMarker.encode(protocolBuffer, cc.bigRedBallMarker)
        codec_blueBallMarker.encode(protocolBuffer, cc.blueBallMarker)
        codec_blueGoalModel.encode(protocolBuffer, cc.blueGoalModel)
        codec_cordResource.encode(protocolBuffer, cc.cordResource)
        codec_greenBallMarker.encode(protocolBuffer, cc.greenBallMarker)
        codec_parachuteInnerResource.encode(protocolBuffer, cc.parachuteInnerResource)
        codec_parachuteResource.encode(protocolBuffer, cc.parachuteResource)
        codec_redBallMarker.encode(protocolBuffer, cc.redBallMarker)
        codec_redGoalModel.encode(protocolBuffer, cc.redGoalModel)
        codec_sounds.encode(protocolBuffer, cc.sounds)
    }
}
