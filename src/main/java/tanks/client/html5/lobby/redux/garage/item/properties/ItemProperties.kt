/*
 * Exposes an item's property values as two ArrayLists, the second for the info window.
 */
package tanks.client.html5.lobby.redux.garage.item.properties

import java.util.ArrayList

interface ItemProperties {

    val properties: ArrayList<ItemPropertyValue>

    val propertiesForInfoWindow: ArrayList<ItemPropertyValue>

}
