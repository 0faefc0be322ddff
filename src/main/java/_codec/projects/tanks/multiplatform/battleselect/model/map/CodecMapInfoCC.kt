/*
 * Serializes a MapInfoCC as ten fields in alphabetical order by property name: defaultTheme,
 * enabled, mapId, mapName, matchmakingMark, maxPeople, preview, rankLimit, supportedModes and
 * theme. maxPeople is the only field read and written directly on the raw buffer, as a short; the
 * other nine use sub-codecs that init must resolve first. encode writes the same ten fields in the
 * same order, and changing either side alone misaligns every field after the change.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.map

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.ImageResource
import projects.tanks.multiplatform.battleselect.model.map.MapInfoCC
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme

class CodecMapInfoCC : ICodec {

    private lateinit var codec_defaultTheme: ICodec
    private lateinit var codec_enabled: ICodec
    private lateinit var codec_mapId: ICodec
    private lateinit var codec_mapName: ICodec
    private lateinit var codec_matchmakingMark: ICodec
    private lateinit var codec_preview: ICodec
    private lateinit var codec_rankLimit: ICodec
    private lateinit var codec_supportedModes: ICodec
    private lateinit var codec_theme: ICodec

    override fun init(protocol: IProtocol) {
        // defaultTheme and theme are both MapTheme enums from identical requests, so only their
        // positions, first and last, distinguish them.
        codec_defaultTheme = protocol.getCodec(EnumCodecInfo(MapTheme::class, false))
        codec_enabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_mapId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        // mapName is requested with the flag false and cast to a non-null String, so a null name
        // fails the cast on decode.
        codec_mapName = protocol.getCodec(TypeCodecInfo(String::class, false))
        codec_matchmakingMark = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_preview = protocol.getCodec(TypeCodecInfo(ImageResource::class, false))
        codec_rankLimit = protocol.getCodec(TypeCodecInfo(Range::class, false))
        // supportedModes nests an enum codec inside a list codec, so each element is decoded as a
        // BattleMode.
        codec_supportedModes = protocol.getCodec(ListCodecInfo(EnumCodecInfo(BattleMode::class, false), false))
        codec_theme = protocol.getCodec(EnumCodecInfo(MapTheme::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = MapInfoCC()

        cc.defaultTheme = codec_defaultTheme.decode(protocolBuffer) as MapTheme
        cc.enabled = codec_enabled.decode(protocolBuffer) as Boolean
        cc.mapId = codec_mapId.decode(protocolBuffer) as Long
        cc.mapName = codec_mapName.decode(protocolBuffer) as String
        cc.matchmakingMark = codec_matchmakingMark.decode(protocolBuffer) as Boolean
        // maxPeople is a raw short read between matchmakingMark and preview, which keeps the
        // alphabetical order shared with the sub-codec fields.
        cc.maxPeople = protocolBuffer.buffer.readShort()
        cc.preview = codec_preview.decode(protocolBuffer) as ImageResource
        cc.rankLimit = codec_rankLimit.decode(protocolBuffer) as Range
        // This is an unchecked generic cast, so the elements are not checked to be BattleMode
        // here.
        cc.supportedModes = codec_supportedModes.decode(protocolBuffer) as List<BattleMode>
        cc.theme = codec_theme.decode(protocolBuffer) as MapTheme

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as MapInfoCC

        codec_defaultTheme.encode(protocolBuffer, cc.defaultTheme)
        codec_enabled.encode(protocolBuffer, cc.enabled)
        codec_mapId.encode(protocolBuffer, cc.mapId)
        codec_mapName.encode(protocolBuffer, cc.mapName)
        codec_matchmakingMark.encode(protocolBuffer, cc.matchmakingMark)
        // The raw short is written at the same position decode reads it from.
        protocolBuffer.buffer.writeShort(cc.maxPeople)
        codec_preview.encode(protocolBuffer, cc.preview)
        codec_rankLimit.encode(protocolBuffer, cc.rankLimit)
        codec_supportedModes.encode(protocolBuffer, cc.supportedModes)
        codec_theme.encode(protocolBuffer, cc.theme)
    }
}
