/*
 * Runs once per tick after physics while the tank is in the battle, timing how long the body stays
 * turned over. When the limit passes, it sends a SetPhysicsTransformMessage to the entity instead
 * of moving the body itself. rank() is read on every tick, so a rank change takes effect at once.
 */
package alternativa.tanks.models.tank.turnover

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.messages.SetPhysicsTransformMessage
import alternativa.tanks.entity.EntityComponent
import kotlin.math.atan2

/**
 * Puts a novice player's tank back on its tracks when it has lain turned over for
 * TURNED_OVER_MS, a little above where it lies and keeping its heading. Players above
 * MAX_AUTO_TURN_OVER_RANK right their tanks themselves.
 */
class TankTurnOverComponent : EntityComponent(), TickFunction {

    /**
     * Running after physics lets the tick see the body as the current step left it.
     */
    override val tickGroup = TickGroup.AFTER_PHYSICS

    private lateinit var rank: () -> Int
    private lateinit var tankPhysics: TankPhysicsComponent
    /**
     * -1 means no turnover is being timed.
     */
    private var turnedOverSince = -1

    fun init(rank: () -> Int) {
        this.rank = rank
    }

    override fun initComponent() {
        tankPhysics = getComponent()
        entity.on(AddToBattleMessage::class) { world.addTickFunction(this) }
        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this)
            // Clearing the timer here means a tank that re-enters the battle starts a fresh count.
            turnedOverSince = -1
        }
    }

    /**
     * For example, a tank found turned over at time 10000 is righted on the first tick after
     * 13000. A tick at exactly 13000 does not right it, because the test is strictly greater.
     * Righting the tank, or a rank above the limit, resets the timer.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        val body = tankPhysics.tankBody.body
        if (!BattleUtils.isTurnedOver(body) || rank() > MAX_AUTO_TURN_OVER_RANK) {
            turnedOverSince = -1
        } else if (turnedOverSince < 0) {
            turnedOverSince = time
        } else if (time - turnedOverSince > TURNED_OVER_MS) {
            turnedOverSince = -1
            val m = body.baseMatrix
            position.init(body.state.position).add(z = LIFT)
            // The yaw angle is taken from the body's base matrix and pitch and roll are set to 0,
            // so the tank lands level and facing the same way.
            angles.init(0f, 0f, atan2(-m.m01, m.m11))
            entity.send(SetPhysicsTransformMessage.get(position, angles))
        }
    }

    companion object {
        private const val MAX_AUTO_TURN_OVER_RANK = 5
        private const val TURNED_OVER_MS = 3000
        private const val LIFT = 100f
        /**
         * Scratch vectors shared by every instance and refilled before each send.
         */
        private val position = Vector3()
        private val angles = Vector3()
    }
}
