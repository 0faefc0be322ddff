/*
 * Handles the server's object-detach notice only by printing a message to standard output; it
 * dispatches no action and changes no state.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.objectdetach.EntranceObjectDetachModelBase
import projects.tanks.multiplatform.entrance.model.entrance.objectdetach.IEntranceObjectDetachModelBase

class EntranceObjectDetachModel : EntranceObjectDetachModelBase(), IEntranceObjectDetachModelBase {

    override fun objectDetach() {
        println("not implement")
    }

}
