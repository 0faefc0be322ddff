/*
 * Gives the color transform model its id and registers the ColorTransformCC constructor codec
 * under that id. Both happen during construction, together with creating the server helper.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.colortransform

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ColorTransformModelBase : Model<ColorTransformCC>() {
    protected lateinit var server: ColorTransformModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)


    /**
     * This cast happens during construction, so a subclass that does not implement
     * IColorTransformModelBase fails when it is created.
     */
    private val client: IColorTransformModelBase = this as IColorTransformModelBase
    private var modelId: Long = createInt64(1855402535, 537941602)

    protected fun initCodecs() {
        server = ColorTransformModelServer(this)

        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ColorTransformCC::class, false)))
    }

    init {
        initCodecs()
    }

    override var id: Long = modelId

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // No method ids are matched, so every incoming server call is ignored.
        when {
        }
    }
}
