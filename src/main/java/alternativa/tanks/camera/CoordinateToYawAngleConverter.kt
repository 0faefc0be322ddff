/*
 * Converts a horizontal drag distance in pixels into a yaw angle. calcYaw multiplies deltaX by a
 * coefficient from getXToYawCoefficient and by cameraHorizontalSensitivity read as a percentage,
 * then applies getAsRadians. The sign of deltaX is kept, because only the coefficient lookup uses
 * its absolute value.
 */
package alternativa.tanks.camera

import alternativa.math.getAsRadians
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera.HorizontalSegment
import tanks.client.android.ui.extension.dpToPx

class CoordinateToYawAngleConverter(private val cameraHorizontalSensitivity: Int,
                                    private val xSensitivity: Float, private val segments: ArrayList<HorizontalSegment>) {
    fun calcYaw(deltaX: Float): Float {
        return (deltaX * getXToYawCoefficient(deltaX) * cameraHorizontalSensitivity / 100f).getAsRadians()
    }

    /**
     * Segment thresholds are converted from dp to pixels. For example, if a segment has delta 10
     * and coefficient 0.5 and dpToPx gives 20, then deltaX -10 matches it and gives 10 / 20 * 0.5
     * = 0.25 times xSensitivity. A distance past every threshold uses the last segment's
     * coefficient, and an empty list gives plain xSensitivity.
     */
    private fun getXToYawCoefficient(deltaX: Float): Float {
        if (segments.size == 0) {
            return xSensitivity
        }
        val absDeltaX = Math.abs(deltaX)
        var currentSegmentIndex = -1
        for ((index, segment) in segments.withIndex()) {
            if (absDeltaX <= segment.delta.dpToPx()) {
                currentSegmentIndex = index
                break
            }
        }
        val segmentCoefficient = if (currentSegmentIndex != -1) {
            absDeltaX / segments[currentSegmentIndex].delta.dpToPx() * segments[currentSegmentIndex].coefficient
        } else {
            segments[segments.size - 1].coefficient
        }
        return xSensitivity * segmentCoefficient
    }
}
