/*
 * Receives rename results for a garage item from the server and passes them to the client
 * interface. The constructor builds a RenameModelServer for outgoing calls and fetches the string
 * codecs, then sets the model id. Later, invoke matches an incoming method id, decodes any
 * arguments from the protocol buffer, and calls renameFail or renameSuccessfull on this same
 * object.
 */
package projects.tanks.multiplatform.garage.prototypes.item.renameitem

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class RenameModelBase : Model<Unit> {
    public val protocol: IProtocol by ServiceDelegate()

    public val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * The cast runs during construction, so a concrete subclass must implement IRenameModelBase or
     * creating it throws ClassCastException.
     */
    private val client = this as IRenameModelBase

  private var modelId: Long = createInt64( 841189855, -1268110049)

  protected lateinit var server: RenameModelServer

  public val _renameFailId: Long = createInt64( 1282635693, 192675762)

  public val _renameSuccessfullId: Long = createInt64( 2064863564, 657165826)

  private lateinit var _renameSuccessfull_oldNameCodec: ICodec

  private lateinit var _renameSuccessfull_newNameCodec: ICodec

    public constructor() : super() {
        initCodecs()
        // Needed because the id field starts at 0 and property initializers run before this
        // constructor body.
        this.id = modelId
    }



    protected fun initCodecs() {
        this.server = RenameModelServer(this)
        _renameSuccessfull_oldNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _renameSuccessfull_newNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    @Suppress("UNCHECKED_CAST")
  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
      _renameFailId -> {
                client.renameFail()
      }
      _renameSuccessfullId -> {
                // The old name is decoded before the new name, so the sender must write them in
                // that order. Method ids matching neither branch are ignored.
                val oldName =  _renameSuccessfull_oldNameCodec.decode(protocolBuffer) as String

                val newName =  _renameSuccessfull_newNameCodec.decode(protocolBuffer) as String

                client.renameSuccessfull(oldName, newName)
      }
        }
    }

  override var id: Long = 0L
        get() = field
        set(value) {
            field = value
        }
}
