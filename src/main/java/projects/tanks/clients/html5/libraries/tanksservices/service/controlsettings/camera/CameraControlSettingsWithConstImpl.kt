/*
 * Holds fixed camera settings: both sensitivities are divided by screen dpi at construction, the
 * UI flag starts off, and three segments pair deltas with coefficients.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera

import tanks.client.android.ui.extension.getDpi

class CameraControlSettingsWithConstImpl : CameraControlSettings {

    override var isUiEnabled: Boolean = false
    override var ySensitivity: Float = 0.7f / getDpi()

    override var xSensitivity: Float = 140f / getDpi()

    override var segments = arrayListOf(
            HorizontalSegment(0.01f, 1.0f),
            HorizontalSegment(2.0f, 1.2f),
            HorizontalSegment(4.5f, 1.5f)
    )
}
