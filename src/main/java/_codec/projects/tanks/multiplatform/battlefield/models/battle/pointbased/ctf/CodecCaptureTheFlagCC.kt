/*
 * Converts a CaptureTheFlagCC to and from a ProtocolBuffer by handing each of its five fields to a
 * sub-codec taken from the protocol. init must run first, because the codec fields are lateinit
 * and any earlier decode or encode fails on uninitialised property access. decode and encode walk
 * the fields in one fixed order: blue sprite, blue pedestal, red sprite, red pedestal, then
 * sounds. Reordering only one side breaks round trips.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagCC
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf.CaptureTheFlagSoundFX
import projects.tanks.resources.types.Tanks3DSResource

class CodecCaptureTheFlagCC : ICodec {
  private lateinit var blueFlagSpriteCodec : ICodec
  private lateinit var bluePedestalModelCodec : ICodec
  private lateinit var redFlagSpriteCodec : ICodec
  private lateinit var redPedestalModelCodec : ICodec
  private lateinit var soundsCodec : ICodec
  
  /**
   * Both texture fields and both model fields request identical codec info, with false as the
   * second argument, so each pair is looked up the same way and only the field it feeds differs.
   */
  override fun init(protocol: IProtocol) {
    blueFlagSpriteCodec = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    bluePedestalModelCodec = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
    redFlagSpriteCodec = protocol.getCodec(TypeCodecInfo(TextureResource::class, false))
    redPedestalModelCodec = protocol.getCodec(TypeCodecInfo(Tanks3DSResource::class, false))
    soundsCodec = protocol.getCodec(TypeCodecInfo(CaptureTheFlagSoundFX::class, false))
  }
  
  /**
   * Reads the fields in layout order and never returns null; each cast throws ClassCastException
   * if a sub-codec yields another type.
   */
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = CaptureTheFlagCC()
    cc.blueFlagSprite = blueFlagSpriteCodec.decode(protocolBuffer) as TextureResource
    cc.bluePedestalModel = bluePedestalModelCodec.decode(protocolBuffer) as Tanks3DSResource
    cc.redFlagSprite = redFlagSpriteCodec.decode(protocolBuffer) as TextureResource
    cc.redPedestalModel = redPedestalModelCodec.decode(protocolBuffer) as Tanks3DSResource
    cc.sounds = soundsCodec.decode(protocolBuffer) as CaptureTheFlagSoundFX
    return cc
  }
  
  /**
   * A null object is rejected before any bytes are written. A non-null object of another type
   * fails at the cast below, also before writing, so neither case leaves a partial record.
   */
  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }
    val cc = obj as CaptureTheFlagCC
    
    blueFlagSpriteCodec.encode(protocolBuffer, cc.blueFlagSprite)
    bluePedestalModelCodec.encode(protocolBuffer, cc.bluePedestalModel)
    redFlagSpriteCodec.encode(protocolBuffer, cc.redFlagSprite)
    redPedestalModelCodec.encode(protocolBuffer, cc.redPedestalModel)
    soundsCodec.encode(protocolBuffer, cc.sounds)
  }
}
