/*
 * Turns the server-supplied initial flag for the stars event into a Redux action when the object
 * loads. An in-time event dispatches Enable and any other state dispatches Disabe, which
 * StarsEventActions.reduce maps to StarsEvent.isActive true or false.
 */
package tanks.client.html5.lobby.models.lobby.starsevent

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.models.starsevent.time.IStarsEventTimeModelBase
import projects.tanks.multiplatform.commons.models.starsevent.time.StarsEventTimeModelBase
import tanks.client.html5.lobby.redux.stars.StarsEventActions

class StarsEventTimeModel : StarsEventTimeModelBase(), IStarsEventTimeModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        // The gateway is a delegated local, resolved only inside this callback, so no state is
        // kept on the model.
        val gateway by ServiceDelegate<ReduxToModelGateway<*>>()

        when {
            initParam.inTime -> gateway.dispatch(StarsEventActions.Enable)
            else -> gateway.dispatch(StarsEventActions.Disabe)
        }
    }
    
}
