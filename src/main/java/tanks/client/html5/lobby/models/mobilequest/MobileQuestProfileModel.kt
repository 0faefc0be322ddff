/*
 * Keeps the store's per-user mobile quest progress in step with the server. On load it dispatches
 * the current step and remaining time from initParam, and each later changeProgress call
 * dispatches the new step.
 */
package tanks.client.html5.lobby.models.mobilequest

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.mobilequest.profile.IMobileQuestProfileModelBase
import projects.tanks.multiplatform.panel.model.mobilequest.profile.MobileQuestProfileModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestChangeStep
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestSetUserData

class MobileQuestProfileModel(val gateway: ReduxToModelGateway<TOState>) : MobileQuestProfileModelBase(), IMobileQuestProfileModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        gateway.dispatch(MobileQuestSetUserData(
            currentStep = initParam.currentStep,
            remainingTimeInSec = initParam.remainingTimeInSec
        ))
    }

    /**
     * MobileQuestChangeStep carries only the step; the remaining time is sent once, in
     * objectLoaded.
     */
    override fun changeProgress(currentStep: Int) {
        gateway.dispatch(MobileQuestChangeStep(currentStep))
    }
}
