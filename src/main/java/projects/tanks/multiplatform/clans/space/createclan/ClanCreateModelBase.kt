/*
 * Receives the server's replies about clan creation and name or tag validation and passes each one
 * to the matching IClanCreateModelBase callback. When constructed, it builds the
 * ClanCreateModelServer used for outgoing requests. It also registers the ClanCreateCC codec under
 * the model id, so constructor data for this model can be decoded. invoke compares the incoming
 * method id with eight ids in turn. None of these replies carries arguments, so the buffer is
 * never read.
 */
package projects.tanks.multiplatform.clans.space.createclan

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

/**
 * Отвечает за создание кланов.
 */
open class ClanCreateModelBase : Model<ClanCreateCC>() {

	val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	/**
	 * Subclasses must also implement IClanCreateModelBase, or this cast fails when the object is
	 * created.
	 */
	private val client: IClanCreateModelBase = this as IClanCreateModelBase
	private var modelId: Long = createInt64(1406824912, -478599334)
	val _alreadyInClanId: Long = createInt64(224690586, 33129736)
	val _correctNameId: Long = createInt64(661618191, 747527866)
	val _correctTagId: Long = createInt64(255752141, -162666891)
	val _nameIsIncorrectId: Long = createInt64(1686179352, 1619108917)
	val _notUniqueNameId: Long = createInt64(2117528051, -1228799124)
	val _notUniqueTagId: Long = createInt64(899591349, 1207281551)
	val _otherErrorId: Long = createInt64(255677344, 1199269997)
	val _tagIsIncorrectId: Long = createInt64(180626480, 535638748)

	/**
	 * Assigned in initCodecs during init; reading it before that point throws
	 * UninitializedPropertyAccessException.
	 */
	protected lateinit var server: ClanCreateModelServer

	override var id: Long = 0
init {
	initCodecs()
	id = modelId
}

		protected fun initCodecs() {
			server = ClanCreateModelServer(this)
			modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanCreateCC::class, false)))
		}

	/**
	 * An id that matches none of the eight constants returns without calling any callback.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _alreadyInClanId) {
				client.alreadyInClan();
			return;
		}
		if (methodId == _correctNameId) {
				client.correctName();
			return;
		}
		if (methodId == _correctTagId) {
				client.correctTag();
			return;
		}
		if (methodId == _nameIsIncorrectId) {
				client.nameIsIncorrect();
			return;
		}
		if (methodId == _notUniqueNameId) {
				client.notUniqueName();
			return;
		}
		if (methodId == _notUniqueTagId) {
				client.notUniqueTag();
			return;
		}
		if (methodId == _otherErrorId) {
				client.otherError();
			return;
		}
		if (methodId == _tagIsIncorrectId) {
				client.tagIsIncorrect();
			return;
		}
	}

}
