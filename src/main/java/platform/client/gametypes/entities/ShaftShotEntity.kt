/*
 * Bundles the Shaft shot's effect and lighting entities, both default-constructed when omitted.
 */
package platform.client.gametypes.entities

data class ShaftShotEntity(
    val effects: ShaftShootSFXEntity = ShaftShootSFXEntity(),
    val lights: LightingSFXEntity = LightingSFXEntity(),
) : GameTypeEntity
