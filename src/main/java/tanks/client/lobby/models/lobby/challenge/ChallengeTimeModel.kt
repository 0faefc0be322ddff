/*
 * When the object-load callback fires, sends SetTimeLeft to the redux store. It passes the value
 * from initParam.getTimeLeftSec() unchanged. It is sent once per load callback; nothing here
 * counts the time down.
 */
package tanks.client.lobby.models.lobby.challenge

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.commons.models.challenge.time.ChallengesTimeModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.ChallengesActions

class ChallengeTimeModel(val gateway: ReduxToModelGateway<TOState>) : ChallengesTimeModelBase(), ObjectLoadListener {

    override fun objectLoaded() {
        gateway.dispatch(ChallengesActions.SetTimeLeft(initParam.getTimeLeftSec()))
    }
}
