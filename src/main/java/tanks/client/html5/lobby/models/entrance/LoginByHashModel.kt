/*
 * Links hash-based login to the server: while the object is loaded, the model listens for two
 * Redux login actions and forwards each hash to the matching server call. The server's replies
 * either save a hash through EntranceHashStorage or send the user back to choosing an entrance
 * method. The gateway arrives through the constructor, and the subscription lasts from
 * objectLoaded until objectUnloaded.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.loginbyhash.ILoginByHashModelBase
import projects.tanks.multiplatform.entrance.model.entrance.loginbyhash.LoginByHashModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.EntranceHashStorage
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordAction
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot

class LoginByHashModel(val gateway: ReduxToModelGateway<TOState>) : LoginByHashModelBase(), ILoginByHashModelBase, ObjectLoadListener, ObjectUnloadListener {

    override fun objectLoaded() {
        // The model is the subscription key, matching the unsubscribe(this) call made when the
        // object unloads.
        gateway.subscribe(this) {
            on<LoginByPasswordAction.LoginViaHash> {
                server.loginByHash(it.hash)
            }
            on<LoginByPasswordAction.LoginViaSingleHash> {
                server.loginBySingleUseHash(it.hash)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun loginByHashFailed() {
        gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.ChooseMethod))

        // A failed login with the reusable hash also deletes the saved hash; the single-use
        // failure below only navigates and leaves storage untouched.
        EntranceHashStorage.deleteEntranceHash()
    }

    override fun loginBySingleUseHashFailed() {
        gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.ChooseMethod))
    }

    /**
     * Both remember callbacks call setEntranceHash the same way, so storage does not distinguish
     * an account hash from a user hash.
     */
    override fun rememberAccount(hash: String) {
        EntranceHashStorage.setEntranceHash(hash)
    }

    override fun rememberUsersHash(hash: String) {
        EntranceHashStorage.setEntranceHash(hash)
    }

}
