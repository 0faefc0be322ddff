/*
 * Serializes the ControlPointsCC configuration. Three floats are written straight to the buffer,
 * followed by the point list, the resource bundle and the sound bundle, each through a codec
 * obtained in init. The order is alphabetical by property name and is the same in decode and
 * encode, which keeps the stream aligned. Each ClientPointData in the list goes through whatever
 * codec the protocol returns for that type. Call init before decode or encode.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.cp

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.battle.cp.ClientPointData
import projects.tanks.multiplatform.battlefield.models.battle.cp.ControlPointsCC
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationSounds

class CodecControlPointsCC : ICodec {
        lateinit private var codec_points: ICodec
        
        lateinit private var codec_resources: ICodec
        
        lateinit private var codec_sounds: ICodec
        
        override fun init(protocol: IProtocol) {
                // Requested with the optional flag false for both the list and its ClientPointData
                // elements.
                this.codec_points = protocol.getCodec(ListCodecInfo(TypeCodecInfo(ClientPointData::class, false), false))
        this.codec_resources = protocol.getCodec(TypeCodecInfo(DominationResources::class, false))
        this.codec_sounds = protocol.getCodec(TypeCodecInfo(DominationSounds::class, false))
        }
        
        override fun decode(protocolBuffer: ProtocolBuffer): Any {
                    val res: ControlPointsCC = ControlPointsCC()
                    // The three floats come first, so the nested points data always begins after
                    // them in the stream.
                    res.keypointTriggerRadius = protocolBuffer.buffer.readFloat()
        res.keypointVisorHeight = protocolBuffer.buffer.readFloat()
        res.minesRestrictionRadius = protocolBuffer.buffer.readFloat()
        res.points = codec_points.decode(protocolBuffer) as List<ClientPointData>
        res.resources = codec_resources.decode(protocolBuffer) as DominationResources
        res.sounds = codec_sounds.decode(protocolBuffer) as DominationSounds
            return res
        }
    
        override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
            // Null throws before anything is written, so the buffer is left unchanged.
            if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
                val obj = optionalObject as ControlPointsCC
            protocolBuffer.buffer.writeFloat(obj.keypointTriggerRadius)
    protocolBuffer.buffer.writeFloat(obj.keypointVisorHeight)
    protocolBuffer.buffer.writeFloat(obj.minesRestrictionRadius)
            codec_points.encode(protocolBuffer, obj.points)
            codec_resources.encode(protocolBuffer, obj.resources)
            codec_sounds.encode(protocolBuffer, obj.sounds)
        }
    
}
