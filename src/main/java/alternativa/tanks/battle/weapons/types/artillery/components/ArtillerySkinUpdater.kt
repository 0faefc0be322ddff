/*
 * Keeps the artillery jacket's tilt in step with the elevation controller, but only while the
 * entity is in battle.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

class ArtillerySkinUpdater : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1
    private lateinit var artilleryElevationController: ArtilleryElevationController
    private lateinit var artillerySkin: ArtillerySkinComponent

    override fun initComponent() {
        artilleryElevationController = entity[ArtilleryElevationController::class]
        artillerySkin = entity[ArtillerySkinComponent::class]
        // Ticking starts on AddToBattleMessage and stops on RemoveFromBattleMessage, so the jacket
        // is updated only between those two messages.
        entity.on(AddToBattleMessage::class) { world.addTickFunction(this) }
        entity.on(RemoveFromBattleMessage::class) { world.removeTickFunction(this) }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val jacket = artillerySkin.jacket
        // Each tick, in the AFTER_PHYSICS_1 group, overwrites rotationX with the controller's
        // interpolated angle and leaves the jacket's other rotations untouched.
        jacket.rotationX = artilleryElevationController.interpolatedAngle
    }
}
