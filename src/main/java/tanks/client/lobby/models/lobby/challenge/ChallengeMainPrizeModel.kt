/*
 * Sends the challenge main prize image from initParam to the redux store as
 * SetChallengeMainPrizeImage. This happens when the object-load callback fires, not at
 * construction.
 */
package tanks.client.lobby.models.lobby.challenge

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengeMainPrizeModelBase

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.quests.SetChallengeMainPrizeImage

class ChallengeMainPrizeModel(val gateway: ReduxToModelGateway<TOState>) : ChallengeMainPrizeModelBase(), ObjectLoadListener {

    override fun objectLoaded() {
        gateway.dispatch(SetChallengeMainPrizeImage(initParam.mainPrizeImage))
    }
}
