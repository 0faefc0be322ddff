/*
 * Serialises the eight sound fields of CaptureTheFlagSoundFX, each through its own SoundResource
 * sub-codec taken from the protocol. init must run before decode or encode, because the codec
 * fields are lateinit. decode and encode share one fixed field order, which alternates own-team
 * and enemy sounds. Four codecs are requested with true and feed fields handled as nullable. The
 * other four are requested with false and feed fields cast to non-null SoundResource.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.SoundResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagSoundFX

class CodecCaptureTheFlagSoundFX : ICodec {
  private lateinit var enemiesWinSoundCodec : ICodec
  private lateinit var flagDropSoundCodec : ICodec
  private lateinit var flagDroppedByEnemiesSoundCodec : ICodec
  private lateinit var flagReturnSoundCodec : ICodec
  private lateinit var flagReturnedByEnemiesSoundCodec : ICodec
  private lateinit var flagTakeSoundCodec : ICodec
  private lateinit var flagTakenByEnemiesSoundCodec : ICodec
  private lateinit var winSoundCodec : ICodec
  
  /**
   * The boolean pairs with nullability. The four codecs requested with true feed fields cast to
   * SoundResource? in decode, and the four with false feed non-null casts. A flag changed here
   * must be changed together with its matching cast in decode.
   */
  override fun init(protocol: IProtocol) {
    enemiesWinSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    flagDropSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    flagDroppedByEnemiesSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    flagReturnSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    flagReturnedByEnemiesSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    flagTakeSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
    flagTakenByEnemiesSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, true))
    winSoundCodec = protocol.getCodec(TypeCodecInfo(SoundResource::class, false))
  }
  
  /**
   * Reads in the order enemiesWin, flagDrop, flagDroppedByEnemies, flagReturn,
   * flagReturnedByEnemies, flagTake, flagTakenByEnemies, win, and encode repeats that order
   * exactly.
   */
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val fx = CaptureTheFlagSoundFX()
    // The nullable cast accepts a null from this codec. For the non-null casts, such as the next
    // line's, a null or a value of another type throws.
    fx.enemiesWinSound = enemiesWinSoundCodec.decode(protocolBuffer) as SoundResource?
    fx.flagDropSound = flagDropSoundCodec.decode(protocolBuffer) as SoundResource
    fx.flagDroppedByEnemiesSound = flagDroppedByEnemiesSoundCodec.decode(protocolBuffer) as SoundResource?
    fx.flagReturnSound = flagReturnSoundCodec.decode(protocolBuffer) as SoundResource
    fx.flagReturnedByEnemiesSound = flagReturnedByEnemiesSoundCodec.decode(protocolBuffer) as SoundResource?
    fx.flagTakeSound = flagTakeSoundCodec.decode(protocolBuffer) as SoundResource
    fx.flagTakenByEnemiesSound = flagTakenByEnemiesSoundCodec.decode(protocolBuffer) as SoundResource?
    fx.winSound = winSoundCodec.decode(protocolBuffer) as SoundResource
    return fx
  }
  
  /**
   * Null is rejected before writing, and a wrong type fails at the cast below, also before any
   * field is written.
   */
  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val fx = obj as CaptureTheFlagSoundFX
    
    // Nullable fields are passed on as they are, so handling their absence is left to the codecs
    // requested with true in init.
    enemiesWinSoundCodec.encode(protocolBuffer, fx.enemiesWinSound)
    flagDropSoundCodec.encode(protocolBuffer, fx.flagDropSound)
    flagDroppedByEnemiesSoundCodec.encode(protocolBuffer, fx.flagDroppedByEnemiesSound)
    flagReturnSoundCodec.encode(protocolBuffer, fx.flagReturnSound)
    flagReturnedByEnemiesSoundCodec.encode(protocolBuffer, fx.flagReturnedByEnemiesSound)
    flagTakeSoundCodec.encode(protocolBuffer, fx.flagTakeSound)
    flagTakenByEnemiesSoundCodec.encode(protocolBuffer, fx.flagTakenByEnemiesSound)
    winSoundCodec.encode(protocolBuffer, fx.winSound)
  }
}
