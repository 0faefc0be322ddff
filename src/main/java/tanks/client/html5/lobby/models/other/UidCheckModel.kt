/*
 * Passes uid validation between the store and the server. After load it sends the uid from each
 * ValidateUid action to the server, and dispatches the server's validateResult answer back as
 * UidValidationResult. The subscription is removed on unload.
 */
package tanks.client.html5.lobby.models.other

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import com.minofen.redux.model.ReduxToModelGateway
import platform.multiplatform.models.commons.types.ValidationStatus
import projects.tanks.multiplatform.tanksservices.model.uidcheck.IUidCheckModelBase
import projects.tanks.multiplatform.tanksservices.model.uidcheck.UidCheckModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.friends.FriendsActions

class UidCheckModel(val gateway: ReduxToModelGateway<TOState>) : UidCheckModelBase(), IUidCheckModelBase, ObjectLoadListener, ObjectUnloadListener {
    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(FriendsActions.ValidateUid::class) {
                server.validateUid(it.uid)
            }
        }
    }

    /**
     * Called with the server's reply. The dispatched action holds only the status, not the uid it
     * answers.
     */
    override fun validateResult(status: ValidationStatus) {
        gateway.dispatch(FriendsActions.UidValidationResult(status))
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
