/*
 * Extends the shot key dispatcher so that dragging on the shot button can also steer the camera.
 * Each override runs the superclass call first. activate records when and where the touch began.
 * update switches into moving mode once the touch is both long enough and wide enough, and after
 * that feeds every position to the CAMERA pointer. deactivate releases that pointer.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.World
import alternativa.tanks.input.DeviceKeyId
import alternativa.tanks.input.DevicePointer
import alternativa.tanks.input.KeyDispatcherWithCallback
import kotlin.math.abs

class ShotButtonInput(
        deviceKeyId: DeviceKeyId,
        private val world: World,
        private val cameraControlMinDx: Float,
        private val cameraControlDelay: Int,
        callback: (Boolean) -> Unit
) : KeyDispatcherWithCallback(world.input, deviceKeyId, callback) {

    private var startTime = 0
    /**
     * Горизонтальная координата курсора в момент касания
     */
    private var startX = 0f
    var canControlCamera = true
    private var isMoving = false

    override fun activate(x: Float, y: Float): Boolean {
        val result = super.activate(x, y)
        if (result) {
            // The start values are saved only when the superclass accepts the touch.
            startTime = world.gameTime
            startX = x
        }
        return result
    }

    override fun update(x: Float, y: Float) {
        super.update(x, y)
        if (isMoving) {
            // The pressed flag is sent as true on every move, so the camera pointer stays held for
            // the whole drag.
            world.input.setPointerState(DevicePointer.CAMERA, x, y, true)
        } else {
            // Both tests are strict. With delay 200 and minDx 20, a touch starting at x=100, time
            // 1000 does not drag at time 1150, x=140. At time 1250 it does not drag at x=115 (dx
            // 15), but it does at x=125.
            if (canControlCamera &&
                    (world.gameTime - startTime) > cameraControlDelay &&
                    abs(x - startX) > cameraControlMinDx) {
                isMoving = true
            }
        }
    }

    override fun deactivate(x: Float, y: Float) {
        super.deactivate(x, y)
        // The camera pointer is released only if a drag actually began, so a plain tap never
        // touches it. The reset lets the next touch start over.
        if (isMoving) {
            isMoving = false
            world.input.setPointerState(DevicePointer.CAMERA, x, y, false)
        }
    }
}
