/*
 * Serializes a BattlefieldSounds value as two sound resources, battle-finish first and kill
 * second, passing each to a codec fetched from the protocol. init must run before decode or
 * encode, because both codec fields are lateinit and reading them earlier throws.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.battlefield.types

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.types.BattlefieldSounds

class CodecBattlefieldSounds : ICodec {
        /**
         * Both fields hold a non-optional SoundResource codec, one for each property.
         */
        lateinit private var codec_battleFinishSound: ICodec
        
        lateinit private var codec_killSound: ICodec
        
        override fun init(protocol: IProtocol) {
                this.codec_battleFinishSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        this.codec_killSound = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
        }
        
        /**
         * Reads in the same order encode writes; swapping the two lines would give each property
         * the other's sound.
         */
        override fun decode(protocolBuffer: ProtocolBuffer): Any {
                    val res: BattlefieldSounds = BattlefieldSounds()
            res.battleFinishSound = codec_battleFinishSound.decode(protocolBuffer) as SoundResource
            res.killSound = codec_killSound.decode(protocolBuffer) as SoundResource
            return res
        }
    
        override fun encode(protocolBuffer: ProtocolBuffer, optionalObject: Any?) {
            // Null throws here because no presence flag is written; nullable values need the
            // optional annotation named in the message.
            if(optionalObject == null) throw Exception("Object is null. Use @ProtocolOptional annotation.")
                val obj = optionalObject as BattlefieldSounds
            codec_battleFinishSound.encode(protocolBuffer, obj.battleFinishSound)
            codec_killSound.encode(protocolBuffer, obj.killSound)
        }
    
}
