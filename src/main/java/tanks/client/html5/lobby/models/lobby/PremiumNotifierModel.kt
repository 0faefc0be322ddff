/*
 * Keeps the Redux store's premium remaining time in step with the server. On object load it
 * dispatches the initial lifetime from the init parameters. Each later server update dispatches
 * the same action with the new seconds left.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.tanksservices.model.notifier.premium.IPremiumNotifierModelBase
import projects.tanks.multiplatform.tanksservices.model.notifier.premium.PremiumNotifierModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.section.UserActions

class PremiumNotifierModel : PremiumNotifierModelBase(), IPremiumNotifierModelBase, ObjectLoadListener {
    /**
     * Obtained through the injectService delegate instead of a constructor parameter.
     */
    private val gateway: ReduxToModelGateway<TOState> by injectService()

    override fun objectLoaded() {
        // Load and update use one action, so the store holds only the latest value from either
        // source.
        gateway.dispatch(UserActions.SetPremiumRemainingSeconds(initParam.lifeTimeInSeconds))
    }

    override fun updateTimeLeft(leftTimeInSeconds: Int) {
        gateway.dispatch(UserActions.SetPremiumRemainingSeconds(leftTimeInSeconds))
    }

}
