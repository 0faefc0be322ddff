/*
 * Base model that decodes incoming calls for a model built from ClanMembersCC data and hands them
 * to its subclass. Construction creates the server object, registers the ClanMembersCC codec under
 * modelId and fetches the UserData codec. invoke later uses that codec to decode the sendData
 * argument.
 */
package projects.tanks.multiplatform.clans.clan.clanmembersdata

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanMembersDataModelBase : Model<ClanMembersCC>() {
	val protocol: IProtocol by ServiceDelegate(IProtocol::class)
	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
	
	/**
	 * The cast runs during construction, so a subclass that does not implement
	 * IClanMembersDataModelBase fails there with ClassCastException.
	 */
	private val client: IClanMembersDataModelBase = this as IClanMembersDataModelBase
	
	private var modelId: Long = createInt64(1647741962, -1293471250);
	
	val _sendDataId: Long = createInt64(264735719, 2108782023)
	private lateinit var _sendData_userDataCodec: ICodec
	
	protected lateinit var server: ClanMembersDataModelServer
	
	override var id: Long = 0
	
	/**
	 * Runs after the property initializers above, so modelId, the service delegates and id = 0 are
	 * already in place, and the assignment of modelId to id is not overwritten.
	 */
	init {
		initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		server = ClanMembersDataModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanMembersCC::class, false)))
		_sendData_userDataCodec = protocol.getCodec(TypeCodecInfo(UserData::class, false))
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// Any method id other than _sendDataId falls through and is ignored.
		when (methodId) {
			_sendDataId -> {
				val userData: Any? = _sendData_userDataCodec.decode(protocolBuffer)
				client.sendData(userData as UserData)
			}
		}
	}
}
