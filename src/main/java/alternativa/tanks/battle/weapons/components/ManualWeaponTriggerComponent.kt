/*
 * Feeds shooting input into the entity's WeaponTrigger. The SHOT action pulls the trigger on press
 * and releases it otherwise. Separately, a camera touch that starts soon after the previous one
 * and close to it horizontally holds the TAP_SHOT device key down until that touch ends. init must
 * run before any pointer event, since handlePointer reads shootingSettings.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GamePointer
import alternativa.tanks.input.GamePointerEvent
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettings
import tanks.client.android.ui.extension.dpi
import kotlin.math.abs

class ManualWeaponTriggerComponent : EntityComponent() {

    private lateinit var trigger: WeaponTrigger

    private var isTapShotActive = false
    private var lastTapTime = 0
    private var lastTapX = 0f

    private lateinit var shootingSettings: ShootingControlSettings

    fun init(shootingSettings: ShootingControlSettings) {
        this.shootingSettings = shootingSettings
    }

    override fun initComponent() {
        trigger = entity.getComponent(WeaponTrigger::class)
        input.addActionBinding(GameAction.SHOT, ::shoot)
        input.addPointerBinding(GamePointer.CAMERA, ::handlePointer)
        // Each WeaponEnabledMessage makes the trigger drop any pull it has saved.
        entity.on(WeaponEnabledMessage::class, handler = {
            trigger.clearSavedPull()
        })
    }

    private fun shoot(e: GameActionEvent) {
        if (e.isPressed) trigger.pull() else trigger.release()
    }

    private fun handlePointer(e: GamePointerEvent) {
        if (e.isActive) {
            // Only the start of a touch, active now but not before, is compared with the previous
            // touch start.
            if (!e.wasActive) {
                val timeBetweenTouch = world.gameTime - lastTapTime
                val minTime = shootingSettings.minTimeMs
                val maxTime = shootingSettings.maxTimeMs
                val distanceBetweenTouch = (abs(e.x - lastTapX) / dpi)
                // Both bounds are inclusive. For example, with minTimeMs 50 and maxTimeMs 300, a
                // tap at gameTime 1000 and another at 1200 give 200, which is in range. Distance
                // counts only the x difference divided by dpi.
                isTapShotActive = (timeBetweenTouch in minTime..maxTime) && (distanceBetweenTouch <= shootingSettings.maxDistanceBetweenTouch)
                if (isTapShotActive) {
                    world.input.setKeyState(DeviceKey.TAP_SHOT, true)
                }
                // Recorded for every touch start, fired or not, so a third tap is measured against
                // the second.
                lastTapX = e.x
                lastTapTime = world.gameTime
            }
        } else {
            // On release, TAP_SHOT is cleared only if this touch set it.
            if (isTapShotActive) {
                isTapShotActive = false
                world.input.setKeyState(DeviceKey.TAP_SHOT, false)
            }
        }
    }
}
