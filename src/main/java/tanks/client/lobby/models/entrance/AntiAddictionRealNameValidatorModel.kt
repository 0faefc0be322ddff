/*
 * Bridges the server's real-name anti-addiction validator and the lobby Redux store. On load it
 * may enable the real-name check in state, then forwards each validation request action to the
 * server. Every server callback becomes a store action: either navigation to the real-name entry
 * screen or a validation status. Requests and results are linked only through the shared state,
 * not by a return value.
 */
package tanks.client.lobby.models.entrance

import alternativa.client.model.ObjectLoadListener
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.entrance.model.entrance.antiaddiction.AntiAddictionRealNameValidatorModelBase
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.antiaddiction.AntiAddictionActions
import tanks.client.lobby.redux.antiaddiction.AntiAddictionActions.RequestServerValidateAntiAddictionUserData
import tanks.client.lobby.redux.antiaddiction.AntiAddictionActions.SetValidateAntiAddictionUserDataStatus
import tanks.client.lobby.redux.antiaddiction.AntiAddictionState
import tanks.client.lobby.redux.navigation.NavigationActions
import tanks.client.lobby.redux.navigation.NavigationRoot

class AntiAddictionRealNameValidatorModel(
    private val gateway: ReduxToModelGateway<TOState>,
) : ObjectLoadListener, AntiAddictionRealNameValidatorModelBase() {
    override fun objectLoaded() {
        // The check is enabled only when the init parameters turn it on, but the subscription
        // below forwards requests either way.
        if (initParam.realNameCheckEnabled) gateway.dispatch(AntiAddictionActions.EnableRealNameCheck)
        gateway.subscribe(this) {
            add(RequestServerValidateAntiAddictionUserData::class) { server.validate(it.realName, it.idNumber) }
        }
    }

    override fun needValidation() {
        // The server asks for real-name data, so the store is sent to the entrance screen where
        // the user types it in.
        gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.SetRealName, false))
    }

    override fun validationSuccessful() {
        gateway.dispatch(SetValidateAntiAddictionUserDataStatus(AntiAddictionState.ValidateAntiAddictionUserDataStatus.SUCCESSFUL))
    }

    override fun realNameOrIdNumberIncorrect() {
        gateway.dispatch(SetValidateAntiAddictionUserDataStatus(AntiAddictionState.ValidateAntiAddictionUserDataStatus.INCORRECT_DATA))
    }

    override fun validationError() {
        gateway.dispatch(SetValidateAntiAddictionUserDataStatus(AntiAddictionState.ValidateAntiAddictionUserDataStatus.ERROR))
    }

    override fun validationInProgress() {
        gateway.dispatch(SetValidateAntiAddictionUserDataStatus(AntiAddictionState.ValidateAntiAddictionUserDataStatus.PROGRESS))
    }

    override fun validationFailed() {
        gateway.dispatch(SetValidateAntiAddictionUserDataStatus(AntiAddictionState.ValidateAntiAddictionUserDataStatus.FAILED))
    }

}
