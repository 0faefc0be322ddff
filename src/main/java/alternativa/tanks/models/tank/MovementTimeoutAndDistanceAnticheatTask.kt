/*
 * Keeps the last tank position received from the server and checks, on each fixed time step,
 * whether a correction is due because the body moved too far from that position or too much time
 * has passed. updateLatestServerTankPosition supplies the reference position and resets the
 * correction time; until it is first called, no check can pass. init sets the timeout and distance
 * limits, which are zero until then. When a check passes, tick only records the current timer
 * value as the correction time.
 */
package alternativa.tanks.models.tank

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.MoveCommandMessage
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.timer

class MovementTimeoutAndDistanceAnticheatTask : EntityComponent(), TickFunction {

    private lateinit var body: Body
    /**
     * Stored squared so the check can compare with squaredDistance without a square root; for
     * example, a distance of 10 is stored as 100.
     */
    private var distanceUntilCorrectionSqr: Int = 0
    private var timeoutUntilCorrection: Int = 0
    private var lastTankPosition: Vector3? = null
    private var lastTankOrientation: Vector3? = null
    private var lastTankCorrectionTime: Int = 0

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    fun init(timeoutUntilCorrection: Int, distanceUntilCorrection: Int) {
        this.timeoutUntilCorrection = timeoutUntilCorrection
        this.distanceUntilCorrectionSqr = distanceUntilCorrection * distanceUntilCorrection
    }

    override fun initComponent() {
        val tankBodyComponent = entity[TankBodyComponent::class]
        body = tankBodyComponent.body

        entity.on<AddToBattleMessage> { e -> onAddToBattle(e)}
        entity.on<RemoveFromBattleMessage> { e -> onRemoveFromBattle(e)}
        entity.on<MoveCommandMessage> { e -> onMoveCommand(e)}
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // canCorrect guards both checks, so nothing happens before a server position exists.
        if (this.canCorrect() && (this.needCorrectionBecauseOfDistance() || this.needCorrectionBecauseOfTime(time))) {
            this.lastTankCorrectionTime = timer
        }
    }

    private fun canCorrect(): Boolean {
        return this.lastTankPosition != null
    }

    private fun needCorrectionBecauseOfTime(time: Int): Boolean {
        // Example: with a timeout of 5000 and the last correction at 1000, a time of 6001 gives a
        // difference of 5001, which exceeds the timeout.
        return time - this.lastTankCorrectionTime > this.timeoutUntilCorrection
    }

    private fun needCorrectionBecauseOfDistance(): Boolean {
        return this.lastTankPosition != null && body.state.position.squaredDistance(this.lastTankPosition!!) > this.distanceUntilCorrectionSqr
    }

    fun updateLatestServerTankPosition(position: Vector3, orientation: Vector3) {
        this.lastTankCorrectionTime = timer
        this.lastTankPosition = position
        this.lastTankOrientation = orientation
    }

    private fun onAddToBattle(e: AddToBattleMessage) {
    }

    private fun onRemoveFromBattle(e: RemoveFromBattleMessage) {
    }

    private fun onMoveCommand(e: MoveCommandMessage) {
    }
}
