package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera

/**
 * Camera swipe tuning: sensitivities and the speed-up segments of horizontal swipes.
 */
interface CameraControlSettings {
    var isUiEnabled: Boolean
    var ySensitivity: Float
    var xSensitivity: Float
    var segments: ArrayList<HorizontalSegment>

    /**
     * The segments as (delta, coefficient) pairs.
     */
    var segmentsAndCoefficients: List<Pair<Float, Float>>
        get() = segments.map { it.delta to it.coefficient }
        set(value) {
            segments = ArrayList(value.map { HorizontalSegment(it.first, it.second) })
        }
}
