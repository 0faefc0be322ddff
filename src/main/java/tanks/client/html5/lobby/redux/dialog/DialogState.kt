/*
 * Immutable snapshot of the general dialog that DialogActions.reduce replaces through copy or a
 * fresh instance. The defaults give type NONE, uiShowStatus false, no button entries, an empty
 * title and a no-op click listener.
 */
package tanks.client.html5.lobby.redux.dialog

import android.view.View

data class DialogState(
        val type: DialogType = DialogType.NONE,
        val uiShowStatus: Boolean = false,
        val title: CharSequence = "",
        val isCloseButtonShow: Boolean = false,
        val closeButtonImageResource: Int = 0,
        val textOnButtons: Map<DialogButton, String> = mapOf(),
        val soundEffect: Map<DialogButton, Int> = mapOf(),
        val textStyleOnButtons: Map<DialogButton, Int> = mapOf(),
        val onClickListener: (DialogButton, View) -> Unit = { _, _ -> },
        val hideDialogOnButtonClick: Boolean = true
)
