/*
 * Connects invite entry in the lobby to the server: on load it tells the store whether an invite
 * is needed and forwards each ApplyInvite action's invite to the server, whose verdict returns
 * through three callbacks as an InviteStatus. Unloading ends the subscription.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.inject
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.entrance.model.entrance.invite.IInviteEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.invite.InviteEntranceModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.entrance.InviteAction
import tanks.client.html5.lobby.redux.entrance.InviteStatus

class InviteEntranceModel : InviteEntranceModelBase(), IInviteEntranceModelBase, ObjectLoadListener, ObjectUnloadListener {

    private val gateway by inject<ReduxToModelGateway<TOState>>()

    override fun objectLoaded() {
        // Dispatched before subscribing, so the store knows whether to ask for an invite before
        // any invite can be applied.
        gateway.dispatch(InviteAction.SetInviteNeed(initParam.enabled))
        // The model itself is the subscription key, which lets objectUnloaded remove exactly this
        // listener with unsubscribe(this).
        gateway.subscribe(this@InviteEntranceModel) {
            on<InviteAction.ApplyInvite> {
                server.activateInvite(it.invite)
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun inviteAlreadyActivated(uid: String) {
        // Only this status carries the uid from the server; the other two are dispatched without
        // one.
        gateway.dispatch(InviteAction.SetInviteStatus(InviteStatus.ALREADY_ACTIVATED, uid))
    }

    override fun inviteFree() {
        gateway.dispatch(InviteAction.SetInviteStatus(InviteStatus.FREE))
    }

    override fun inviteNotFound() {
        gateway.dispatch(InviteAction.SetInviteStatus(InviteStatus.NOT_FOUND))
    }

}
