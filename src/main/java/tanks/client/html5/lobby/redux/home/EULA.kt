/*
 * Whether the EULA is accepted; false until SetAccepted is reduced.
 */
package tanks.client.html5.lobby.redux.home

data class EULA(
        val alreadyAccepted: Boolean = false
)
