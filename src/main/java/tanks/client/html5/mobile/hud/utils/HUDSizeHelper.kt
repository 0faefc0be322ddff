/*
 * Maps each HUDSize to its style resource; the when is exhaustive, so a new size needs an entry.
 */
package tanks.client.html5.mobile.hud.utils

import projects.tanks.battlefield.hud.R

import tanks.client.html5.lobby.redux.settings.HUDSize

fun HUDSize.toStyle(): Int {
    return when (this) {
        HUDSize.SMALL -> R.style.HUDSmall
        HUDSize.MEDIUM -> R.style.HUDMedium
        HUDSize.LARGE -> R.style.HUDLarge
    }
}
