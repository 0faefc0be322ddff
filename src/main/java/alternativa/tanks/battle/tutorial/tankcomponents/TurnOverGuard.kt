package alternativa.tanks.battle.tutorial.tankcomponents

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetPhysicsTransformMessage
import alternativa.tanks.entity.EntityComponent
import kotlin.math.atan2

/**
 * The tutorial has no self-destruct, so a tank that lies turned over for TURNED_OVER_MS is put
 * back on its tracks, a little above where it lies, keeping its heading.
 */
class TurnOverGuard : EntityComponent(), TickFunction {
    override val tickGroup = TickGroup.AFTER_PHYSICS

    private lateinit var tankPhysics: TankPhysicsComponent
    private var turnedOverSince = -1

    override fun initComponent() {
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        entity.on(AddToBattleMessage::class) { world.addTickFunction(this) }
        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this)
            turnedOverSince = -1
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val body = tankPhysics.tankBody.body
        val m = body.baseMatrix
        // m22 is the z component of the tank's up axis.
        if (m.m22 > MIN_UP_Z) {
            turnedOverSince = -1
        } else if (turnedOverSince < 0) {
            turnedOverSince = time
        } else if (time - turnedOverSince > TURNED_OVER_MS) {
            turnedOverSince = -1
            position.init(body.state.position).add(z = LIFT)
            // Heading of the tank's forward (y) axis around z.
            angles.init(0f, 0f, atan2(-m.m01, m.m11))
            entity.send(SetPhysicsTransformMessage.get(position, angles))
        }
    }

    companion object {
        private const val MIN_UP_Z = 0.2f
        private const val TURNED_OVER_MS = 3000
        private const val LIFT = 100f
        private val position = Vector3()
        private val angles = Vector3()
    }
}
