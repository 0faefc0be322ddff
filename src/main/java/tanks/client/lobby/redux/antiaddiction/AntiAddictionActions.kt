/*
 * Holds the reducer and the actions for the anti-addiction feature: reduce folds plain actions
 * into AntiAddictionState, and Thunk subclasses run store logic that dispatches further actions.
 * SetAndValidateUserData stores the name and ID number, reads them back from state and, if
 * ChinaIdValidator accepts them, dispatches a status action and a server validation request.
 * ShowAntiAddictionAlert builds a message from the playing time and then opens either a modal or a
 * notification.
 */
package tanks.client.lobby.redux.antiaddiction

import com.minofen.redux.Action
import tanks.client.lobby.redux.Thunk
import tanks.client.lobby.redux.navigation.ModalActions
import tanks.client.lobby.redux.navigation.ModalNavigationRoot
import tanks.client.lobby.redux.notification.Notification
import tanks.client.lobby.redux.notification.NotificationActions

object AntiAddictionActions {
    /**
     * Any action not listed returns the state unchanged, and each branch copies only the fields
     * its action carries.
     */
    fun reduce(action: Any, state: AntiAddictionState): AntiAddictionState {
        var newState = state
        if (action is EnableRealNameCheck) {
            newState = newState.copy(realNameCheckEnabled = true)
        } else if (action is SetUnknownUserId) {
            newState = newState.copy(
                    unknownUserId = true,
                    urlForEnterUserId = action.urlForEnterUserId
            )
        } else if (action is DoShowAntiAddictionAlert) {
            newState = newState.copy(
                    playingTimeInMinutes = action.playingTimeInMinutes,
                    message = action.message
            )
        } else if (action is SetRealNameAndIdNumber) {
            // A null field in the action keeps the stored value, so the name or the ID number can
            // be updated alone.
            newState = newState.copy(
                    realName = action.realName ?: state.realName,
                    idNumber = action.idNumber ?: state.idNumber
            )
        } else if (action is SetValidateAntiAddictionUserDataStatus) {
            newState = newState.copy(validateStatus = action.validateStatus)
        }
        return newState
    }


    /**
     * The minute count and a space prefix a tiered text at 300, 210, 180 and 120 minutes. Anything
     * below 120, including zero or negative values, gets the last text. For example, 250 falls in
     * the 210 tier.
     */
    fun getText(playingTimeInMinutes: Int): String {
        return playingTimeInMinutes.toString() + " " + if (playingTimeInMinutes >= 300)
            "您已进入不健康游戏时间，为了您的健康，请您立即下线休息。\n如不下线，您的身体将受到损害，您的收益已降为零，直到您的累计下线时间满5小时后，才能恢复正常。"
        else if (playingTimeInMinutes >= 210)
            "您已经进入疲劳游戏时间，您的游戏收益将降为正常值的50%，为了您的健康，请尽快下线休息，做适当身体活动，合理安排学习生活。"
        else if (playingTimeInMinutes >= 180)
            "您累计在线时间已满3小时，请您下线休息，做适当身体活动。"
        else if (playingTimeInMinutes >= 120)
            "您累计在线时间已满2小时。"
        else
            "您累计在线时间已满1小时。"
    }

    /**
     * The 210 cut matches the second-highest text tier, so only the two most serious messages open
     * a modal.
     */
    internal fun isShowModalWindow(playingTimeInMinutes: Int): Boolean = playingTimeInMinutes >= 210


    object EnableRealNameCheck : Action

    data class RequestServerValidateAntiAddictionUserData(
            val realName: String,
            val idNumber: String
    ) : Action

    data class SetAndValidateUserData(
            val realName: String? = null,
            val idNumber: String? = null
    ) : Thunk<Unit>({ store ->
        store.dispatch(SetRealNameAndIdNumber(realName = realName, idNumber = idNumber))
        /**
         * State is read after the dispatch so that arguments left null fall back to the values
         * already stored.
         */
        val state = store.state.antiAddiction
        if (ChinaIdValidator.isValid(state.realName, state.idNumber)) {
            store.dispatch(SetValidateAntiAddictionUserDataStatus())
            store.dispatch(RequestServerValidateAntiAddictionUserData(state.realName!!, state.idNumber!!))
        }
    })


    data class ShowAntiAddictionAlert(val playingTimeInMinutes: Int) : Thunk<Unit>({ store ->
        val message = getText(playingTimeInMinutes)
        store.dispatch(DoShowAntiAddictionAlert(playingTimeInMinutes, message))
        if (isShowModalWindow(playingTimeInMinutes)) {
            store.dispatch(ModalActions.AddModal(ModalNavigationRoot.AntiAddictionAlert))
        } else {
            // Times below 210 minutes post a notification with the same message and 60000L.
            store.dispatch(NotificationActions.AddNotification(Notification(message, 60000L)))
        }
    })


    data class SetRealNameAndIdNumber(
            val realName: String? = null,
            val idNumber: String? = null
    ) : Action

    data class SetValidateAntiAddictionUserDataStatus(
            val validateStatus: AntiAddictionState.ValidateAntiAddictionUserDataStatus? = null
    ) : Thunk<Unit>({ store ->
        if (validateStatus == AntiAddictionState.ValidateAntiAddictionUserDataStatus.PROGRESS ||
                validateStatus == AntiAddictionState.ValidateAntiAddictionUserDataStatus.ERROR) {
            store.dispatch(
                    ModalActions.AddModal(
                            ModalNavigationRoot.AntiAddictionValidationUserDataAlert
                    )
            )
        }
    })


    /**
     * In reduce this sets unknownUserId to true and stores the URL, and no branch there clears the
     * flag.
     */
    class SetUnknownUserId(val urlForEnterUserId: String) : Action


    class DoShowAntiAddictionAlert(val playingTimeInMinutes: Int, val message: String) : Action


}
