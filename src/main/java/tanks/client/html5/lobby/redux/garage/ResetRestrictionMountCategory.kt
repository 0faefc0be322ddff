/*
 * Payload-free singleton action; every dispatch shares this one instance.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action

object ResetRestrictionMountCategory: Action
