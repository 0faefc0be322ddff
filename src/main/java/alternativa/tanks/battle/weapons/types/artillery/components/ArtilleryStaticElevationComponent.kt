package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Holds the barrel of an artillery that only turns sideways at one elevation angle.
 */
class ArtilleryStaticElevationComponent : EntityComponent() {

    private var elevationAngle = 0f

    fun init(elevationAngle: Float) {
        this.elevationAngle = elevationAngle
    }

    override fun initComponent() {
        val artillerySkin = entity.getComponent(ArtillerySkinComponent::class)
        entity.on<AddToBattleMessage> { artillerySkin.jacket.rotationX = elevationAngle }
    }
}
