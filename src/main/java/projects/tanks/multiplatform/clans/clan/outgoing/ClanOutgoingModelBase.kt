/*
 * Receives clan outgoing notifications and forwards each one to the subclass through
 * IClanOutgoingModelBase. Construction runs initCodecs, which creates the server object and
 * registers the ContainerCC constructor codec under modelId. After that, id is set to modelId.
 * invoke picks the callback by method id and reads one 64-bit user id from the buffer for either
 * notification.
 */
package projects.tanks.multiplatform.clans.clan.outgoing

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanOutgoingModelBase : Model<ContainerCC>() {
   val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

   val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

   /**
    * The cast runs while the object is being built, so construction throws a ClassCastException
    * unless the concrete subclass implements IClanOutgoingModelBase.
    */
   private val client: IClanOutgoingModelBase = this as IClanOutgoingModelBase

   private var modelId: Long = createInt64(1408324582, -1932105818)

   val _onAddingId: Long = createInt64(340356364, -824818575)

   val _onRemovedId: Long = createInt64(1961112713, -2039360050)

   protected lateinit var server: ClanOutgoingModelServer

   override var id: Long = 0

   protected fun initCodecs() {
      server = ClanOutgoingModelServer(this)
      modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
   }

   /**
    * A method id that matches neither constant is ignored, and nothing is read from the buffer.
    */
   override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
      if (methodId == _onAddingId) {
         client.onAdding(protocolBuffer.getBuffer().readInt64())
      } else if (methodId == _onRemovedId) {
         client.onRemoved(protocolBuffer.getBuffer().readInt64())
      }
   }

   init {
      initCodecs()
      id = modelId
   }
}
