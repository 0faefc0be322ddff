/*
 * Exposes the effect level from the init parameters through IEffectLevel; EffectDescriptionModel
 * reads it and uses 0 when this model is absent.
 */
package alternativa.tanks.models.effects.effectlevel

import projects.tanks.multiplatform.battlefield.models.effects.effectlevel.EffectLevelModelBase
import projects.tanks.multiplatform.battlefield.models.effects.effectlevel.IEffectLevelModelBase

class EffectLevelModel : EffectLevelModelBase(), IEffectLevel, IEffectLevelModelBase {
    override val effectLevel get() = initParam.effectLevel
}
