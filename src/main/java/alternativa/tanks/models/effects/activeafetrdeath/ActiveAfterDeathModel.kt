/*
 * Exposes the enabled flag from this model's init parameters through IActiveAfterDeath, where
 * EffectDescriptionModel reads it when building an activation message.
 */
package alternativa.tanks.models.effects.activeafetrdeath

import projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath.ActiveAfterDeathModelBase
import projects.tanks.multiplatform.battlefield.models.effects.activeafterdeath.IActiveAfterDeathModelBase

class ActiveAfterDeathModel : ActiveAfterDeathModelBase(), IActiveAfterDeathModelBase, IActiveAfterDeath {
    override val isEnabled get() = initParam.enabled
}
