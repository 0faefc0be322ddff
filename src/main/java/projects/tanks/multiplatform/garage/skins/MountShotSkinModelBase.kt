/*
 * Sets up the mount shot skin model. The constructor builds a MountShotSkinModelServer and
 * registers the codec for MountedSkinCC under the model id, then assigns that id. Invoke handles
 * no method ids.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class MountShotSkinModelBase : Model<MountedSkinCC> {
    public val protocol: IProtocol by ServiceDelegate()

    public val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * A concrete subclass must implement IMountShotSkinModelBase; otherwise construction throws
     * ClassCastException.
     */
    private val client = this as IMountShotSkinModelBase

  private var modelId: Long = createInt64( 210937717, -790031526)

  public lateinit var server: MountShotSkinModelServer
    /**
     * Other code can read server to call mountSkin, but only this class and its subclasses can
     * replace it.
     */
    protected set

    public constructor() : super() {
        initCodecs()
        this.id = modelId
    }



    protected fun initCodecs() {
        this.server = MountShotSkinModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MountedSkinCC::class, false)))
    }

  override var id: Long = 0L
        get() = field
        set(value) {
            field = value
        }

  @Suppress("UNCHECKED_CAST") override operator fun invoke(methodId: Long, protocolBuffer:
      ProtocolBuffer) {
        when (methodId) {
        }
    }
}
