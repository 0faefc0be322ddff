/*
 * Sets up the terminal payment model. Construction creates its server stub and registers the codec
 * for TerminalPaymentCC under this model's id, so constructor data for the model can be decoded.
 * The model defines no incoming methods, so invoke ignores every method id and leaves the buffer
 * unread.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.terminal

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public open class TerminalPaymentModelBase : Model<TerminalPaymentCC>() {
  // Concrete subclasses implement the client interface
  private val client: ITerminalPaymentModelBase = this as ITerminalPaymentModelBase
  protected lateinit var server: TerminalPaymentModelServer
  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  private var modelId: Long = createInt64(1869072851, 552140822)
  public override var id: Long = modelId

  init {
    initCodecs()
  }

  protected fun initCodecs(): Unit {
    server = TerminalPaymentModelServer(this)

    val processorTerminalPaymentCC: ICodec =
        protocol.getCodec(TypeCodecInfo(TerminalPaymentCC::class, false))
    modelRegistry.registerModelConstructorCodec(modelId, processorTerminalPaymentCC)



  }

  public open override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {

  }
}
