/*
 * Reducer for the general dialog slice. Show overwrites every display field from the action,
 * including the click callback. UIShowStatus changes only the uiShowStatus flag. Any other action
 * returns state unchanged.
 */
package tanks.client.html5.lobby.redux.dialog

import android.view.View
import com.minofen.redux.Action

object DialogActions {
    /**
     * Per-button maps are keyed by DialogButton. The reducer stores buttons in state as
     * textOnButtons and styles as textStyleOnButtons, and an empty map means no entries.
     */
    class Show(
            val type: DialogType,
            val title: CharSequence = "",
            val isCloseButtonShow: Boolean = false,
            val closeButtonImageResource: Int = 0,
            val buttons: Map<DialogButton, String> = mapOf(),
            val soundEffect: Map<DialogButton, Int> = mapOf(),
            val styles: Map<DialogButton, Int> = mapOf(),
            val onButtonClick: (DialogButton, View) -> Unit = { _, _ -> },
            val hideDialogOnButtonClick: Boolean = true
    ) : Action

    object Hide : Action

    data class UIShowStatus(val show: Boolean) : Action

    fun reduce(action: Any, state: DialogState): DialogState {
        return when (action) {
            // uiShowStatus is kept from the current state
            is Show -> state.copy(
                    type = action.type,
                    title = action.title,
                    isCloseButtonShow = action.isCloseButtonShow,
                    closeButtonImageResource = action.closeButtonImageResource,
                    textOnButtons = action.buttons,
                    soundEffect = action.soundEffect,
                    textStyleOnButtons = action.styles,
                    onClickListener = action.onButtonClick,
                    hideDialogOnButtonClick = action.hideDialogOnButtonClick
            )
            is Hide -> DialogState()
            is UIShowStatus -> state.copy(
                    uiShowStatus = action.show
            )
            else -> state
        }
    }
}
