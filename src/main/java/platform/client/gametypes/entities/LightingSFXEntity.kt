package platform.client.gametypes.entities

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingEffectEntity

/**
 * The lights of a game type as the JSON lists them; toServerEntity gives the protocol form the
 * models read.
 */
data class LightingSFXEntity(
    val effects: List<LightingEffectEntity> = emptyList(),
) {
    fun toServerEntity() =
        projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightingSFXEntity(effects)
}
