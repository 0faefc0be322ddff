/*
 * Dispatches incoming calls for the clan user loader: invoke compares the method id with the one
 * known id and calls the subclass's showWindow, while server is built during construction for
 * outgoing calls.
 */
package projects.tanks.multiplatform.clans.user

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ClanUserLoaderModelBase () : Model<Unit>() {
	protected lateinit var server : ClanUserLoaderModelServer

	val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null);
	val protocol : IProtocol by ServiceDelegate(IProtocol::class, null);

	/**
	 * The cast only succeeds when the concrete subclass also implements IClanUserLoaderModelBase;
	 * otherwise constructing the model throws.
	 */
	private val client = this@ClanUserLoaderModelBase as IClanUserLoaderModelBase;

	private var modelId = createInt64(1420566941, -260091189); 

	val _showWindowId = createInt64(511635594, 2072865495); 

	override var id : Long = 0
	init {
		init_codecs();
		id = modelId
	}

	protected fun init_codecs() {
		server = ClanUserLoaderModelServer(this@ClanUserLoaderModelBase);

	}

	/**
	 * Ids that match nothing are ignored, and showWindow takes no arguments, so the buffer is left
	 * unread.
	 */
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when(methodId) {
			_showWindowId -> {
				client.showWindow();
			}

		}
	}


}
