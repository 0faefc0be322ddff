/*
 * Feeds the user's abonements into the Redux store through UserActions.UpdateAbonements. The full
 * list from init data is sent on load, then single entries are sent as the server updates them.
 * The reducer therefore receives both a bulk form and a one-item form of the same action.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.abonements.IUserAbonementsModelBase
import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData
import projects.tanks.multiplatform.panel.model.abonements.UserAbonementsCC
import projects.tanks.multiplatform.panel.model.abonements.UserAbonementsModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.UserActions

class UserAbonementsModel(val gateway: ReduxToModelGateway<TOState>) : UserAbonementsModelBase(), IUserAbonementsModelBase, ObjectLoadListener {

    /**
     * initParam is cast to UserAbonementsCC, so init data of any other type throws
     * ClassCastException here.
     */
    override fun objectLoaded() {
        gateway.dispatch(UserActions.UpdateAbonements((initParam as UserAbonementsCC).abonementDataList))
    }

    /**
     * Wraps the single abonement in a one-element list so it fits the same list-typed action that
     * is used on load.
     */
    override fun updateAbonement(abonement: ShopAbonementData) {
        gateway.dispatch(UserActions.UpdateAbonements(listOf(abonement)))
    }
}
