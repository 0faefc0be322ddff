/*
 * Pairs default-built Twins shot effects and lighting into one GameTypeEntity.
 */
package platform.client.gametypes.entities

data class TwinsShotEntity(
    val effects: TwinsShootSFXEntity = TwinsShootSFXEntity(),
    val lights: LightingSFXEntity = LightingSFXEntity(),
) : GameTypeEntity
