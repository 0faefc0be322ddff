/*
 * Builds the fragment's LoginState from the store's loginByPassword slice, copying all four fields
 * and ignoring the previous state.
 */
@file:JvmName("LoginByPasswordFragmentKt")

package tanks.client.html5.mobile.lobby.components.entrance

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState

internal fun mapStore(store: Store<TOState>, prevState: LoginByPasswordFragment.LoginState?): LoginByPasswordFragment.LoginState {
    val state = store.state.loginByPassword
    return LoginByPasswordFragment.LoginState(state.login, state.password, state.rememberMe, state.status)
}
