/*
 * Holds the current custom dialog type; Hide resets it to the NONE default.
 */
package tanks.client.html5.lobby.redux.dialog

data class CustomDialogState(
        val type: CustomDialogType = CustomDialogType.NONE
)
