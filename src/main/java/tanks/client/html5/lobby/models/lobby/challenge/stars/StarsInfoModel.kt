/*
 * Mirrors the player's star count into the Redux store. The value from the initial parameters is
 * sent on load, then each value the server pushes through setStars. Both paths dispatch
 * UpdateStars, so the store ends with the newest count.
 */
package tanks.client.html5.lobby.models.lobby.challenge.stars

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.challenge.stars.IStarsInfoModelBase
import projects.tanks.multiplatform.panel.model.challenge.stars.StarsInfoModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions

class StarsInfoModel(val gateway: ReduxToModelGateway<TOState>):StarsInfoModelBase(), IStarsInfoModelBase, ObjectLoadListener{
    override fun objectLoaded() {
        gateway.dispatch(ChallengesActions.UpdateStars(initParam.stars))
    }

    override fun setStars(stars: Int) {
        gateway.dispatch(ChallengesActions.UpdateStars(stars))
    }
}
