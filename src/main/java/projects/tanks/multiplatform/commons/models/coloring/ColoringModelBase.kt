/*
 * Gives the coloring model its fixed id and registers a codec for ColoringCC under that id, so
 * constructor data for the model decodes into an animated and static texture pair. Construction
 * runs initCodecs, which builds the server helper before registering the codec, and then assigns
 * id. invoke ignores every method id and leaves the buffer unread.
 */
package projects.tanks.multiplatform.commons.models.coloring

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ColoringModelBase : Model<ColoringCC>() {
	protected lateinit var server: ColoringModelServer
	
	override var id: Long = 0
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    // Subclasses are expected to implement the client interface
    private val client: IColoringModelBase = this as IColoringModelBase
    private var modelId = createInt64(947299051, -358915161)

	
	init {
		this.initCodecs()
		id = modelId
	}
	
	protected fun initCodecs() {
		this.server = ColoringModelServer(this)
		modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ColoringCC::class, false)))
	}
	
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
	}
	

}
