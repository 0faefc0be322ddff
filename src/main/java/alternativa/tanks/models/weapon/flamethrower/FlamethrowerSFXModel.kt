/*
 * Builds the flamethrower's stream-weapon effect data once per object and caches it in the model's
 * data store, so later calls return the same instance. Colour transform entries arrive through
 * initColorTransform and are kept in a private wrapper in the same store. getSfxData reads those
 * entries only when it first builds the data, so entries stored after that first build do not
 * reach the cached result.
 */
package alternativa.tanks.models.weapon.flamethrower

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import alternativa.tanks.models.sfx.colortransform.ColorTransformConsumer
import alternativa.tanks.models.sfx.colortransform.ColorTransformEntry
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird.FlameThrowingSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird.IFlameThrowingSFXModelBase

class FlamethrowerSFXModel: FlameThrowingSFXModelBase(), IFlameThrowingSFXModelBase, IFlamethrowerSFXModel,
    ColorTransformConsumer {

  private val battleService by ServiceDelegate<BattleService>()

  override fun initColorTransform(entries: List<ColorTransformEntry>) {
    putData(ColorTransformData(entries))
  }

  /**
   * Returns the cached StreamWeaponSFXData if one exists. Otherwise it builds one from the battle
   * world's effect texture registry, the init textures, sound and lighting, and stored colour
   * transforms, then caches it under its class key.
   */
  override fun getSfxData(): StreamWeaponSFXData {
    val key = StreamWeaponSFXData::class
    getData(key)?.let {
      return it
    }

    val data = StreamWeaponSFXData.build(
      battleService.world.effectsTexturesRegistry,
      initParam.fireTexture,
      initParam.muzzlePlaneTexture,
      colorTransform,
      emptyList(),
      2000f,
      initParam.flameSound.audioData,
      initParam.lightingSFXEntity
    )
    putData(key, data)
    return data
  }

  /**
   * Falls back to an empty list when initColorTransform has not been called, so the build still
   * succeeds without colour transforms.
   */
  private val colorTransform: List<ColorTransformEntry>
    get() = getData(ColorTransformData::class)?.entries ?: emptyList()

  private class ColorTransformData(val entries: List<ColorTransformEntry>)
}
