package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Runs the track textures with the hull: each frame, each track moves by the distance its side of
 * the hull has travelled along the hull's forward axis.
 */
class TracksAnimator : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS_TANKS

    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var hullSkin: HullSkinComponent

    override fun initComponent() {
        tankPhysics = getComponent()
        hullSkin = getComponent()
        entity.on(AddToBattleMessage::class) { world.addTickFunction(this) }
        entity.on(RemoveFromBattleMessage::class) { world.removeTickFunction(this) }
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val tankBody = tankPhysics.tankBody
        val body = tankBody.body
        body.baseMatrix.getForward(forward)
        body.baseMatrix.getUp(up)
        val dt = deltaMillis / 1000f
        val speed = body.state.velocity.dot(forward)
        // Turning left moves the left track back relative to the right one.
        val trackSpeed = body.state.angularVelocity.dot(up) * tankBody.bodySize.x / 2
        hullSkin.updateTracks((speed - trackSpeed) * dt, (speed + trackSpeed) * dt)
    }

    companion object {
        private val forward = Vector3()
        private val up = Vector3()
    }
}
