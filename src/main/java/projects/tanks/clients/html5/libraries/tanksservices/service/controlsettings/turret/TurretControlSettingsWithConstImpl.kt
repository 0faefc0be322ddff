/*
 * Fixed turret defaults: UI off, a 200 ms delay, and a 20 dp sideways threshold converted to
 * pixels at construction, so density 2 gives 40 px.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret

import tanks.client.android.ui.extension.dpToPx

class TurretControlSettingsWithConstImpl : TurretControlSettings {
    override var isUiEnabled: Boolean = false
    override var offsetLengthForCameraMove: Float = dpToPx(20f)
    override var delayForCameraMoveMs: Long = 200L
}
