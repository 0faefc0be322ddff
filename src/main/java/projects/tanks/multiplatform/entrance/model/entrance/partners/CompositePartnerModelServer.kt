/*
 * Sends client-to-server calls for the partner model. The init block fetches one codec per
 * argument: every argument uses the String codec except urlParams, which uses LoginParameters.
 * Each public method encodes its arguments into the shared protocolBuffer and checks that Model
 * has a current object. It then wraps the buffer in a SpaceCommand with that object's id and the
 * method id, flips the buffer, sends it through the object's space, and clears the buffer. Calls
 * need a current object. Because all of them write into one buffer, one call must finish before
 * the next begins.
 */
package projects.tanks.multiplatform.entrance.model.entrance.partners

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.Int64Kt
import platform.multiplatform.core.general.socialnetwork.types.LoginParameters

public open class CompositePartnerModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    public val _bindAccountId: Long = Int64Kt.createInt64(1281188716, 1940951489)

    public val _finishRegistrationId: Long = Int64Kt.createInt64(148803981, -1046498619)

    public val _loadPartnerObjectOnClientId: Long = Int64Kt.createInt64(1684542055, 1718261084)

    public val _loginViaPartnerId: Long = Int64Kt.createInt64(1290469154, 1689202484)

    private val model: IModel = model

    /**
     * Fetched once and reused by every send, so each method clears it after sending to leave it
     * empty for the next call.
     */
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

    private val _bindAccount_uidOrEmailCodec: ICodec
    private val _bindAccount_passwordCodec: ICodec

    private val _finishRegistration_uidCodec: ICodec
    private val _finishRegistration_domainCodec: ICodec

    private val _loadPartnerObjectOnClient_partnerIdCodec: ICodec

    private val _loginViaPartner_partnerIdCodec: ICodec
    private val _loginViaPartner_urlParamsCodec: ICodec

    init {
        _bindAccount_uidOrEmailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _bindAccount_passwordCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _finishRegistration_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _finishRegistration_domainCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _loadPartnerObjectOnClient_partnerIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _loginViaPartner_partnerIdCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        // urlParams is the only argument here that is not encoded as a String.
        _loginViaPartner_urlParamsCodec = protocol.getCodec(TypeCodecInfo(LoginParameters::class, false))
    }

    /**
     * The arguments enter the buffer in the order of the encode calls: uidOrEmail first, then
     * password.
     */
    public fun bindAccount(uidOrEmail: String, password: String): Unit {
        _bindAccount_uidOrEmailCodec.encode(protocolBuffer, uidOrEmail)
        _bindAccount_passwordCodec.encode(protocolBuffer, password)
        // Without a current object there is no target id or space to send to, so the call stops
        // with an exception.
        if (Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        }
        // The command holds the same buffer object that is flipped below, not a copy made at this
        // point.
        val spaceCommand: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _bindAccountId, protocolBuffer)
        val space: ISpace = Model.getCurrentObject().space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        // Clearing only after sendCommand returns keeps the encoded data in place for the send.
        protocolBuffer.clear()
    }

    /**
     * Follows the same sequence as bindAccount: uid is encoded first, then domain.
     */
    public fun finishRegistration(uid: String, domain: String): Unit {
        _finishRegistration_uidCodec.encode(protocolBuffer, uid)
        _finishRegistration_domainCodec.encode(protocolBuffer, domain)
        if (Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _finishRegistrationId,
                protocolBuffer)
        val space: ISpace = Model.getCurrentObject().space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * Follows the same sequence as bindAccount, with partnerId as the single argument.
     */
    public fun loadPartnerObjectOnClient(partnerId: String): Unit {
        _loadPartnerObjectOnClient_partnerIdCodec.encode(protocolBuffer, partnerId)
        if (Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _loadPartnerObjectOnClientId,
                protocolBuffer)
        val space: ISpace = Model.getCurrentObject().space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }

    /**
     * partnerId is encoded first, then urlParams through the LoginParameters codec, and the rest
     * matches bindAccount.
     */
    public fun loginViaPartner(partnerId: String, urlParams: LoginParameters): Unit {
        _loginViaPartner_partnerIdCodec.encode(protocolBuffer, partnerId)
        _loginViaPartner_urlParamsCodec.encode(protocolBuffer, urlParams)
        if (Model.getCurrentObject() == null) {
            throw Exception("Execute method without model context.")
        }
        val spaceCommand: SpaceCommand = SpaceCommand(Model.getCurrentObject().id, _loginViaPartnerId,
                protocolBuffer)
        val space: ISpace = Model.getCurrentObject().space
        protocolBuffer.flip()
        space.commandSender.sendCommand(spaceCommand)
        protocolBuffer.clear()
    }
}
