/*
 * Decides after each physics step whether to report the turret state, and reports it through a
 * listener. On AddToBattleMessage the component registers as a post-physics controller and records
 * the starting rotation direction; on RemoveFromBattleMessage it unregisters. A report is sent
 * when the rotation direction differs from the previous step, when more than 2000 ms of physics
 * time have passed since the last report, or when the weapon direction has drifted more than PI/6
 * from the last reported direction. init must be called before the first report, because the
 * listener is lateinit.
 */
package alternativa.tanks.models.tank

import alternativa.math.clampAngle
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionProvider
import alternativa.tanks.battle.objects.tank.components.controlState
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import kotlin.math.PI
import kotlin.math.abs

/**
 * Watches turret rotation state and rotation direction changing and passes current state to listener.
 *
 * It should be passed to update with actual server values:
 * - when turret changed rotation direction
 * - every MAX_INTERVAL_MS milliseconds
 * - if current direction differs more than MAX_DIRECTION_DIFFERENCE_ANGLE radians from last direction passed to server
 */
class LocalTurretStateCorrectionComponent : EntityComponent(), PostPhysicsController {
    interface TurretStateListener {
        fun updateTurretState(time: Int, control: Int, direction: Float, incarnationId: Short)
    }

    private lateinit var listener: TurretStateListener

    /**
     * Physics time and weapon direction at the last report, which serve as the baselines for the
     * interval and angle checks.
     */
    private var lastCorrectionTime: Int = 0
    private var lastCorrectionDirection: Float = 0f

    private lateinit var tankComponent: TankComponent
    private lateinit var weaponDirectionProvider: WeaponDirectionProvider

    /**
     * Rotation direction seen at the end of the previous step, used to detect a change in the next
     * one.
     */
    private var prevRotationDirection = 0

    /**
     * Counts steps in which the rotation direction changed, whether or not another condition also
     * triggers a report.
     */
    var controlStateChangeCount: Long = 0

    fun init(listener: TurretStateListener) {
        this.listener = listener
    }

    override fun initComponent() {
        tankComponent = entity[TankComponent::class]
        weaponDirectionProvider = entity[WeaponDirectionProvider::class]

        entity.on<AddToBattleMessage> { m -> addToBattle(m)}
        entity.on<RemoveFromBattleMessage> { m -> removeFromBattle(m)}
    }

    private fun addToBattle(m: AddToBattleMessage) {
        world.addPostPhysicsController(this, TankControllersPriority.POST_PHYSICS_TURRET_CORRECTION_TASK)
        // Seeding from the current value keeps the first step from counting as a direction change.
        prevRotationDirection = weaponDirectionProvider.rotationDirection
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removePostPhysicsController(this)
    }

    private fun saveLastValues() {
        lastCorrectionTime = world.physicsTime
        lastCorrectionDirection = weaponDirectionProvider.weaponDirection
    }

    override fun runAfterPhysicsUpdate(deltaTimeSec: Float) {

        if (rotationChanged()) controlStateChangeCount++
        if (rotationChanged() || isTimeToUpdate() || criticalAnglePassed()) {
            sendCorrection()
        }

        // Updated after the checks so that rotationChanged compares against the previous step, not
        // the current one.
        prevRotationDirection = weaponDirectionProvider.rotationDirection
    }

    private fun rotationChanged(): Boolean {
        return prevRotationDirection != weaponDirectionProvider.rotationDirection
    }

    private fun isTimeToUpdate(): Boolean {
        return world.physicsTime - lastCorrectionTime > MAX_INTERVAL_MS
    }

    private fun criticalAnglePassed(): Boolean {
        val turretDirection = weaponDirectionProvider.weaponDirection
        // The difference passes through clampAngle before abs. Example: last reported 1.0 rad, now
        // 1.6 rad; 0.6 exceeds PI/6 ≈ 0.524, so a report is sent.
        return abs(clampAngle(turretDirection - lastCorrectionDirection)) > MAX_DIRECTION_DIFFERENCE_ANGLE
    }

    private fun sendCorrection() {
        // Baselines are saved before sending, so the next interval and angle checks measure from
        // this report.
        saveLastValues()
        val time = world.physicsTime
        // Sends the provider's controlState, not the rotationDirection used for change detection.
        val rotationDirection = weaponDirectionProvider.controlState
        val turretDirection = weaponDirectionProvider.weaponDirection

        listener.updateTurretState(time, rotationDirection, turretDirection, tankComponent.incarnationId)
    }

    companion object {
        private const val MAX_DIRECTION_DIFFERENCE_ANGLE = PI / 6
        /**
         * Compared against differences of world.physicsTime, so it is in the same unit as that
         * clock.
         */
        private const val MAX_INTERVAL_MS = 2000
    }
}
