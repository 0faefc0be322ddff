/*
 * Keeps the clan friends model it was built for, the protocol service and the buffer read from
 * Model.modelProtocolBuffer when it is constructed.
 */
package projects.tanks.multiplatform.clans.clan.clanfriends

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class ClanFriendsModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
