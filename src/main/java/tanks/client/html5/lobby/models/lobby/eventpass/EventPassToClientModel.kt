/*
 * Attaches to the event pass object as a load listener, but its load callback is empty, so loading
 * that object starts no client work.
 */
package tanks.client.html5.lobby.models.lobby.eventpass

import alternativa.client.model.ObjectLoadListener
import projects.tanks.multiplatform.panel.model.shop.eventpass.toclient.EventPassToClientModelBase
import projects.tanks.multiplatform.panel.model.shop.eventpass.toclient.IEventPassToClientModelBase

class EventPassToClientModel : EventPassToClientModelBase(), IEventPassToClientModelBase, ObjectLoadListener {
    override fun objectLoaded() {
    }
}
