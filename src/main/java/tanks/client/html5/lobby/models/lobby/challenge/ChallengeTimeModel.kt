/*
 * Copies the server's challenge time left into the Redux store once, when the object loads. The
 * timeLeftSec init param is passed through with no conversion or countdown here.
 */
package tanks.client.html5.lobby.models.lobby.challenge

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.models.challenge.time.ChallengesTimeModelBase
import projects.tanks.multiplatform.commons.models.challenge.time.IChallengesTimeModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.quests.ChallengesActions

class ChallengeTimeModel(val gateway: ReduxToModelGateway<TOState>) : ChallengesTimeModelBase(), IChallengesTimeModelBase, ObjectLoadListener {

    /**
     * Runs once per load; it does not update the value later or schedule a refresh.
     */
    override fun objectLoaded() {
        gateway.dispatch(ChallengesActions.SetTimeLeft(initParam.timeLeftSec))
    }
}
