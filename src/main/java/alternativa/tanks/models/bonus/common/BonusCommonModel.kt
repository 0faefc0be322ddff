/*
 * Assembles a bonus's shared battle data when its object loads. It reads the light from the same
 * object's IBonusLight adapter and bundles it with the box, parachute, cord and pickup sound
 * resources into BattleBonusData, which is then stored as model data. On unload, only the cord
 * resource's data is released from the registry.
 */
package alternativa.tanks.models.bonus.common

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.tanks.bonuses.BattleBonusData
import alternativa.tanks.models.bonus.bonuslight.IBonusLight
import alternativa.tanks.models.effects.common.IBonusCommonModel
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.common.BonusCommonModelBase
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.common.IBonusCommonModelBase
import tanks.material.paint.TextureResourcesRegistry

class BonusCommonModel: BonusCommonModelBase(), IBonusCommonModelBase, ObjectLoadListener, ObjectUnloadListener, IBonusCommonModel {
  /**
   * Each model instance keeps its own registry, which is handed to BattleBonusData.create and used
   * again on unload.
   */
  private val bonusTexturesRegistry = TextureResourcesRegistry()

  override fun objectLoaded() {
    val bonusLight = Model.currentObject.adapt(IBonusLight::class).bonusLight
    val battleBonusData =
        BattleBonusData.create(
            bonusTexturesRegistry,
            initParam.boxResource,
            initParam.parachuteResource,
            initParam.parachuteInnerResource,
            initParam.cordResource,
            initParam.pickupSoundResource,
            bonusLight
        )
    putData(BattleBonusData::class, battleBonusData)
  }

  override fun objectUnloaded() {
    val cordData = initParam.cordResource.data
    // This releases the cord data only, not the box or parachute data passed in at load.
    bonusTexturesRegistry.release(cordData)
  }

  /**
   * This reads mandatory data, so it depends on objectLoaded having already stored the
   * BattleBonusData for the current object.
   */
  override fun getBattleBonusData(): BattleBonusData = getMandatoryData(BattleBonusData::class)
}
