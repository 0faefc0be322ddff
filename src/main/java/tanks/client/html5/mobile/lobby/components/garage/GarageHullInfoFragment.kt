/*
 * Garage info panel for hulls, which works with the armor category. It inflates its layout hidden.
 * It passes store changes to the inherited onChange only while that category is selected. It
 * supplies its own mapping from relative properties to pentabar slots.
 */
package tanks.client.html5.mobile.lobby.components.garage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties

import tanks.client.android.ui.extension.hide
import tanks.client.html5.mobile.lobby.components.R

class GarageHullInfoFragment : GarageTankPartsInfoFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.garage_hull_info, container, false)
        // The view is inflated hidden, and nothing in this class shows it again.
        view.hide()
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        // States for any other category are dropped before the base class sees them, so nothing is
        // redrawn while another category is open.
        if (state.currentCategory != ItemViewCategoryEnum.ARMOR) return
        super.onChange(state, oldState)
    }

    /**
     * Armor, speed, handling, mass and size take slots 1 to 5 in that order. Any other property
     * falls to 0.
     */
    override fun getIndexPentabarToProperty(properties: RelativeProperties) = when (properties) {
        RelativeProperties.ARMOR -> 1
        RelativeProperties.SPEED -> 2
        RelativeProperties.HANDLING -> 3
        RelativeProperties.MASS -> 4
        RelativeProperties.SIZE -> 5
        else -> 0

    }

}
