/*
 * Routes incoming server calls for the clan notification panel to the
 * IClanPanelNotificationModelBase methods that a subclass implements. Construction creates the
 * server sender and registers the ClanPanelNotificationCC constructor codec under the model id.
 * After that, invoke matches each incoming method id against the three known ids.
 */
package projects.tanks.multiplatform.clans.panel.notification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanPanelNotificationModelBase : Model<ClanPanelNotificationCC>() {

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	/**
	 * The cast fails with ClassCastException when the object is created if the subclass does not
	 * also implement IClanPanelNotificationModelBase.
	 */
	private val client: IClanPanelNotificationModelBase = this as IClanPanelNotificationModelBase
	private var modelId: Long = createInt64(606942677, 1590617894)
	val _addedId: Long = createInt64(1587343137, -1916924187)
	val _removedId: Long = createInt64(723365112, -1678221051)
	val _updateRestrictionTimeJoinClanId: Long = createInt64(1322847239, 424158635)

	protected lateinit var server: ClanPanelNotificationModelServer

	override var id: Long = 0
init {
	initCodecs()
	id = modelId
}

		protected fun initCodecs() {
			server = ClanPanelNotificationModelServer(this)
			modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanPanelNotificationCC::class, false)))
		}

	/**
	 * An id matching none of the three constants is ignored, and only
	 * updateRestrictionTimeJoinClan reads the buffer, taking one Int.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _addedId) {
				client.added();
			return;
		}
		if (methodId == _removedId) {
				client.removed();
			return;
		}
		if (methodId == _updateRestrictionTimeJoinClanId) {
				client.updateRestrictionTimeJoinClan(protocolBuffer.buffer.readInt());
			return;
		}
	}

}
