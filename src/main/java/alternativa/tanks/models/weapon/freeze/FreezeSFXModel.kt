/*
 * Builds and caches the freeze weapon's stream effect data, combining textures, shot sound,
 * lighting and any colour transforms into one StreamWeaponSFXData. Colour transforms are stored by
 * initColorTransform and read only when the data is first built. Afterwards the cached instance is
 * returned regardless of later entries.
 */
package alternativa.tanks.models.weapon.freeze

import alternativa.ServiceDelegate
import alternativa.tanks.battle.BattleService
import alternativa.tanks.models.sfx.colortransform.ColorTransformConsumer
import alternativa.tanks.models.sfx.colortransform.ColorTransformEntry
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze.FreezeSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.freeze.IFreezeSFXModelBase

class FreezeSFXModel: FreezeSFXModelBase(), IFreezeSFXModelBase, IFreezeSFXModel, ColorTransformConsumer {
  private val battleService by ServiceDelegate<BattleService>()

  /**
   * The texture registry is fetched before the cache check, so the battle world must be reachable
   * even when cached data exists.
   */
  override fun getSfxData(): StreamWeaponSFXData {
    val effectTextures = battleService.world.effectsTexturesRegistry

    val key = StreamWeaponSFXData::class
    getData(key)?.let {
      return it
    }

    // Uses stored colour transform entries, or an empty list if none were supplied, with the same
    // fixed 2000f argument as the flamethrower build.
    val data = StreamWeaponSFXData.build(
      effectTextures,
      initParam.particleTextureResource,
      initParam.planeTextureResource,
      getData(ColorTransformData::class)?.let { it.entries } ?: emptyList(),
      emptyList(),
      2000f,
      initParam.shotSoundResource.audioData,
      initParam.lightingSFXEntity
    )
    putData(key, data)
    return data
  }

  /**
   * Wraps the entries in a private class so they sit in the data store under a key of their own.
   */
  override fun initColorTransform(entries: List<ColorTransformEntry>) {
    putData(ColorTransformData(entries))
  }

  private class ColorTransformData(val entries: List<ColorTransformEntry>)
}
