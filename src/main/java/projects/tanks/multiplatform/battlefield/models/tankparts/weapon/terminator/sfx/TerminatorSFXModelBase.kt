/*
 * Base model for Terminator sound effects, with TerminatorSFXCC as its construction data.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TerminatorSFXModelBase: Model<TerminatorSFXCC>() {

 protected lateinit var server: TerminatorSFXModelServer
 val protocol: IProtocol by ServiceDelegate()
 val modelRegistry: ModelRegistry by ServiceDelegate()
 /**
  * Casts this to ITerminatorSFXModelBase, which the class itself does not implement, so
  * construction throws unless a subclass implements it.
  */
 private val client: ITerminatorSFXModelBase = this as ITerminatorSFXModelBase
 private var modelId = createInt64(1446106501, 1517097209)

 override var id = modelId

 init {
  // Runs during construction, so the server helper and the codec registration exist before the
  // model is used.
  initCodecs()
 }

 protected fun initCodecs() {
  server = TerminatorSFXModelServer(this)
  // Registers the decoder for TerminatorSFXCC under this model's id.
  modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(TerminatorSFXCC::class, false)))
 }

 /**
  * No method ids are matched, so every incoming call is ignored.
  */
 override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
  when (methodId) {
   else -> Unit
  }
 }
}
