/*
 * Before each physics step, soaringTimeMs counts how long the tank has gone without contact. After
 * the step, any upward vertical velocity is cut once that time passes the limit. The controllers
 * are added on AddToBattleMessage, which also resets the count, and removed on
 * RemoveFromBattleMessage or when the component is destroyed.
 */
package alternativa.tanks.physics

import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.TankControllersPriority

/**
 * Keeps the local tank from soaring: once it has touched neither ground nor another tank for
 * MAX_SOARING_TIME_MS, it may not climb any more until it lands.
 */
class SoaringChecker : EntityComponent(), PhysicsController, PostPhysicsController {

    private lateinit var tankBody: TankBody
    /**
     * Null for a chassis that is not tracked; then only body contacts count as touching.
     */
    private var chassis: TrackedChassis? = null
    private var soaringTimeMs = 0

    override fun initComponent() {
        tankBody = getComponent<TankBodyComponent>().tankBody
        chassis = getComponentOrNull()
        entity.on(AddToBattleMessage::class) {
            soaringTimeMs = 0
            world.addPhysicsController(this, TankControllersPriority.PHYSICS_SOARING_CHECKER)
            world.addPostPhysicsController(this, TankControllersPriority.POST_PHYSICS_SOARING_CHECKER)
        }
        entity.on(RemoveFromBattleMessage::class) { removeControllers() }
    }

    override fun destroyComponent() {
        removeControllers()
    }

    private fun removeControllers() {
        world.removePhysicsController(this)
        world.removePostPhysicsController(this)
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        val touches = tankBody.hasContactsWithStatic || tankBody.hasContactsWithOtherBodies ||
                (chassis?.raysInContact ?: 0) > 0
        // Any contact resets the count to 0. Otherwise whole milliseconds are added: dt 0.0166
        // adds 16, so the limit is passed after 188 steps (3008 ms).
        soaringTimeMs = if (touches) 0 else soaringTimeMs + (dt * 1000).toInt()
    }

    override fun runAfterPhysicsUpdate(dt: Float) {
        val velocity = tankBody.body.state.velocity
        // The test is strict, and only positive z is cleared, so the tank can still fall and move
        // sideways; the velocity is changed in place after the step.
        if (soaringTimeMs > MAX_SOARING_TIME_MS && velocity.z > 0) {
            velocity.z = 0f
        }
    }

    companion object {
        const val MAX_SOARING_TIME_MS = 3000
    }
}
