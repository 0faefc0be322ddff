/*
 * Lets lighting effect items be looked up by effect name with index syntax, such as sfx[name],
 * returning the items of the first effect with that name.
 */
package alternativa.tanks.battle.utils

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingEffectEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity

operator fun LightingSFXEntity.get(name: String): List<LightEffectItem> {
    for (effect in effects) {
        if (effect.effectName == name) {
            // If an effect has that name but null items, the search ends and falls through to the
            // not-found exception.
            return effect.items ?: break
        }
    }
    throw RuntimeException("Effect '" + name + "' not found")
}
