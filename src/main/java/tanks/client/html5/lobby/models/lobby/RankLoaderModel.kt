/*
 * Publishes the rank names from the init parameters to the Redux store once the object loads.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.tanksservices.model.rankloader.IRankLoaderModelBase
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderCC
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.UserActions

class RankLoaderModel(private val gateway: ReduxToModelGateway<TOState>) : RankLoaderModelBase(), IRankLoaderModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        // The cast throws ClassCastException if initParam is not a RankLoaderCC. Names keep the
        // ranks' list order, so two ranks give a two-element list and no ranks give an empty one.
        gateway.dispatch(UserActions.SetRankNames((initParam as RankLoaderCC)
                .ranks.map { it.name }))
    }

}
