/*
 * Gives the challenge-time model its fixed id and registers a codec for ChallengesTimeCC under
 * that id, so constructor data for the model decodes into that class. Construction runs
 * initCodecs, which creates the server helper and then registers the codec, and only afterwards is
 * id set to modelId. No incoming method calls are dispatched.
 */
package projects.tanks.multiplatform.commons.models.challenge.time

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ChallengesTimeModelBase : Model<ChallengesTimeCC>() {
	protected lateinit var server: ChallengesTimeModelServer
	
	override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    // Subclasses are expected to implement the client interface
    private val client: IChallengesTimeModelBase = this as IChallengesTimeModelBase
    private var modelId = createInt64(1891796571, 199395138)

	
	/**
	 * Kotlin runs initializers in declaration order, so modelId already holds its value when
	 * initCodecs registers the codec with it.
	 */
	init {
		this.initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		this.server = ChallengesTimeModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ChallengesTimeCC::class, false)))
	}
	
	/**
	 * No method id is matched here, so every incoming call is ignored and its buffer is left
	 * unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	

}
