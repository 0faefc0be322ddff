/*
 * Receives server messages for the uid check model and hands them to the client callback.
 * Construction creates the server proxy used for outgoing requests, registers the constructor
 * codec under the model id and fetches the enum codec. invoke then matches each incoming method id
 * and decodes the status argument from the buffer.
 */
package projects.tanks.multiplatform.tanksservices.model.uidcheck

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import platform.multiplatform.models.commons.types.ValidationStatus

open class UidCheckModelBase() : Model<UidCheckCC>() {
  val protocol by ServiceDelegate<IProtocol>()

  val modelRegistry by ServiceDelegate<ModelRegistry>()

  private lateinit var _validateResult_statusCodec: ICodec

  lateinit var server: UidCheckModelServer
    protected set

  // The concrete subclass is expected to implement the client interface
  private val client: IUidCheckModelBase = this as IUidCheckModelBase

  private var modelId: Long = createInt64(1543089237, 611543143)

  val _validateResultId: Long = createInt64(317069682, -1647554367)

  override var id: Long = 0

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this block must
   * follow modelId. Placed earlier, registration and id would use 0.
   */
  init {
    initCodecs()
    this.id = modelId
  }

  protected fun initCodecs() {
    server = UidCheckModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UidCheckCC::class, false)))
    _validateResult_statusCodec = protocol.getCodec(EnumCodecInfo(ValidationStatus::class, false))
  }

  /**
   * Ids other than the validate-result id return without reading the buffer.
   */
  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    if (methodId == _validateResultId) {
      client.validateResult((_validateResult_statusCodec.decode(protocolBuffer)) as ValidationStatus)
      return
    }
  }
}
