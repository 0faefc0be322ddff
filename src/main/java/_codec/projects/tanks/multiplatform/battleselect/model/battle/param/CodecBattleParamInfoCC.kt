/*
 * Serializes a BattleParamInfoCC as a map game object followed by BattleCreateParameters, both
 * through sub-codecs resolved in init.
 */
package _codec.projects.tanks.multiplatform.battleselect.model.battle.param

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleselect.model.battle.param.BattleParamInfoCC
import projects.tanks.multiplatform.battleservice.BattleCreateParameters

class CodecBattleParamInfoCC : ICodec {

    private lateinit var codec_map: ICodec
    private lateinit var codec_params: ICodec

    override fun init(protocol: IProtocol) {
        // map is requested as an IGameObject, so how a game object appears on the wire is up to
        // the codec the protocol returns.
        codec_map = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        codec_params = protocol.getCodec(TypeCodecInfo(BattleCreateParameters::class, false))
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleParamInfoCC()

        cc.map = codec_map.decode(protocolBuffer) as IGameObject
        // Both results are cast to non-null types, so a null from either sub-codec fails the cast
        // here.
        cc.params = codec_params.decode(protocolBuffer) as BattleCreateParameters

        return cc
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleParamInfoCC

        codec_map.encode(protocolBuffer, cc.map)
        codec_params.encode(protocolBuffer, cc.params)
    }
}
