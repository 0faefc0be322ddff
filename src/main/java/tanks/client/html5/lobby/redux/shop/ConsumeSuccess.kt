package tanks.client.html5.lobby.redux.shop

import com.minofen.redux.Action

/**
 * Google Play consumed the purchase with this token; the server is told so.
 */
data class ConsumeSuccess(val token: String) : Action
