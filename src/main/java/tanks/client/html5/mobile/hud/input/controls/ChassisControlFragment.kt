/*
 * Shows the chassis joystick and publishes its geometry to the battle HUD service. Each time the
 * joystick background is laid out, its screen centre, outer radius and knob radius are recomputed
 * in pixels and passed to joystickParams.init, so the service follows the current layout.
 */
package tanks.client.html5.mobile.hud.input.controls

import alternativa.ServiceDelegate
import alternativa.tanks.services.hud.BattleHudService
import android.app.Activity
import android.app.Fragment
import android.graphics.PointF
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import projects.tanks.battlefield.hud.R
import tanks.client.android.ui.extension.dpToPx
import tanks.client.android.ui.extension.locationOnScreen as pointOnScreen

class ChassisControlFragment : Fragment() {

    private val battleHudService: BattleHudService by ServiceDelegate(BattleHudService::class)

    private lateinit var joystick: View

    private var joystickRadius: Float = 0.toFloat()
    private var knobRadius: Float = 0.toFloat()

    private val joystickPosition = PointF()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_chassis_control, container, false)

        joystick = view.findViewById(R.id.chassis_stick_background)
        // Fires after every layout pass, including size or position changes. Until the first one,
        // the radii stay 0 and nothing is sent to the service.
        joystick.addOnLayoutChangeListener({ _, _, _, _, _, _, _, _, _ -> calculateJoystickParams() })

        return view
    }

    private fun calculateJoystickParams() {
        knobRadius = this.joystickKnobRadius / 2f
        val radius = joystick.width * 0.5f
        joystickRadius = radius
        val joystickLocation = joystick.pointOnScreen
        // Only the width is used, and the centre is the top-left screen point plus the radius: a
        // 200 px wide view at (100, 500) gives radius 100 and centre (200, 600).
        joystickPosition.set(joystickLocation.x + radius, joystickLocation.y + radius)

        battleHudService.joystickParams.init(joystickPosition, joystickRadius, knobRadius)
    }

    private val joystickKnobRadius: Float
        get() {
            val radiusValue = TypedValue()
            val activity: Activity = activity
            // With resolveRefs false, the attribute's raw data is read and converted from dp to
            // pixels, and calculateJoystickParams then halves it.
            activity.theme.resolveAttribute(R.attr.chassis_control_joystick_knob_radius, radiusValue, false)
            return dpToPx(radiusValue.data)
        }
}
