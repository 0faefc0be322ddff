/*
 * Keeps the Redux tutorial hints state in step with the model. The initial data from initParam is
 * dispatched on load, and later server updates replace it through the same SetTutotialHintsData
 * action.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.tutorialhints.ITutorialHintsModelBase
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.tutorialHints.SetTutotialHintsData

class TutorialHintsModel(val gateway: ReduxToModelGateway<TOState>) : TutorialHintsModelBase(), ITutorialHintsModelBase, ObjectLoadListener {

    override fun update(tutorialHintsData: TutorialHintsData) {
        gateway.dispatch(SetTutotialHintsData(tutorialHintsData))
    }

    /**
     * Seeds the store from initParam, so hints are present before any update call arrives.
     */
    override fun objectLoaded() {
        gateway.dispatch(SetTutotialHintsData(initParam.tutorialHintsData))
    }
}
