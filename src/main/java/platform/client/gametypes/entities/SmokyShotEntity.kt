/*
 * Pairs default-built Smoky shot effects and lighting into one GameTypeEntity.
 */
package platform.client.gametypes.entities

data class SmokyShotEntity(
    val effects: SmokyShootSFXEntity = SmokyShootSFXEntity(),
    val lights: LightingSFXEntity = LightingSFXEntity(),
) : GameTypeEntity
