/*
 * Hosts the radial supply popup. It inflates five sector views keyed by supply type and attaches a
 * SupplyPopupController to the activity's select-supply button. It also maps the angles the
 * controller reports onto those sectors. setSelectionAngle converts an angle to degrees in [0,
 * 360), finds the sector that contains it, and moves the highlight from the old choice to the new
 * one. unselect clears the highlight and the choice.
 */
package tanks.client.html5.mobile.hud.input.controls.supplies

import alternativa.math.asDegrees
import alternativa.tanks.models.inventory.SupplyType
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.util.EnumMap
import projects.tanks.battlefield.hud.R
import tanks.client.html5.mobile.hud.input.controls.SingleTouchController
import tanks.client.html5.mobile.hud.input.controls.SingleTouchListenerProxy

class SupplyPopupFragment : Fragment(), SupplyPopup {

    /**
     * Reads as false before the view exists. INVISIBLE hides the popup but keeps its layout space.
     */
    override var visibility: Boolean
        get() = view?.visibility == View.VISIBLE
        set(value) {
            view?.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * An EnumMap iterates in enum declaration order, so if sectors overlap, the earlier type is
     * found first.
     */
    private val supplies = EnumMap<SupplyType, SupplySector>(SupplyType::class.java)
    private var _selectedSupply: SupplyType? = null

    override val selectedSupply: SupplyType? get() = _selectedSupply

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_supply_popup, container, false)
        supplies[SupplyType.NITRO] = view.findViewById(R.id.nitroSector)
        supplies[SupplyType.MINE] = view.findViewById(R.id.mineSector)
        supplies[SupplyType.DOUBLE_DAMAGE] = view.findViewById(R.id.ddSector)
        supplies[SupplyType.DOUBLE_ARMOR] = view.findViewById(R.id.daSector)
        supplies[SupplyType.FIRST_AID] = view.findViewById(R.id.firstAidSector)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The button belongs to the activity's layout, not to this fragment's view, so it is
        // looked up through the activity.
        val view = activity.findViewById<ImageView>(R.id.selectSupplyButton)
        val controller = SupplyPopupController(view, this)
        view.setOnTouchListener(SingleTouchListenerProxy(controller))
    }

    override fun setSelectionAngle(angle: Float) {
        // Moves negative angles into [0, 360): -π/2 gives -90 + 360 = 270.
        val offset = if (angle < 0) 360 else 0
        val degree = angle.asDegrees + offset
        val selectedSupply = getSupplyType(degree)
        // Highlights change only when the sector changes, so repeated moves inside one sector
        // cause no redraw.
        if (selectedSupply != _selectedSupply) {
            _selectedSupply?.let { supplies.getValue(it).isHighlighting = false }
            selectedSupply?.let { supplies.getValue(it).isHighlighting = true }
            _selectedSupply = selectedSupply
        }
    }

    private fun getSupplyType(angle: Float): SupplyType? {
        supplies.forEach { e ->
            val sector = e.value
            // A negative start is made positive: -30 becomes 330.
            val startAngle = if (sector.startAngle < 0) 360 + sector.startAngle else sector.startAngle
            val sweepAngle = startAngle + sector.sweepAngle
            // A sector crossing 360 degrees is checked in two parts
            if (sweepAngle > 360) {
                // With start 330 and sweep 60, the matched ranges are 330 to 360 and 0 to 60 -
                // (360 - 330) = 30. The bounds are strict, so an angle exactly on an edge matches
                // neither range.
                if (angle > startAngle && angle < 360 || angle > 0 && angle < sector.sweepAngle - (360 - startAngle)) {
                    return e.key
                }
            } else if (angle > startAngle && angle < sweepAngle) {
                return e.key
            }
        }
        // Reached when the angle lies in a gap between sectors or exactly on a boundary.
        return null
    }

    override fun unselect() {
        _selectedSupply?.let { supplies[it]!!.isHighlighting = false }
        _selectedSupply = null
    }
}
