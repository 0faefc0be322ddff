/*
 * Receives updates to a clan's permitted actions and hands them to the subclass through
 * IClanPermissionsModelBase. Construction runs initCodecs, which creates the server object,
 * registers the ClanPermissionsCC constructor codec under modelId and builds the list-of-enum
 * codec for updateActions. Only after that is id set to modelId. invoke decodes the action list
 * with that codec only when the method id matches _updateActionsId.
 */
package projects.tanks.multiplatform.clans.clan.permissions

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanPermissionsModelBase : Model<ClanPermissionsCC>() {
   val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

   val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

   /**
    * The cast is checked during construction, so the concrete subclass must implement
    * IClanPermissionsModelBase or the constructor throws.
    */
   private val client: IClanPermissionsModelBase = this as IClanPermissionsModelBase

   private var modelId: Long = createInt64(1602467880, 168781542)

   val _updateActionsId: Long = createInt64(871743923, -1602562917)

   protected lateinit var server: ClanPermissionsModelServer

   /**
    * Built once in initCodecs and reused for every incoming updateActions call.
    */
   private lateinit var _updateActions_actionsCodec: ICodec

   override var id: Long = 0

   protected fun initCodecs() {
      server = ClanPermissionsModelServer(this)
      modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ClanPermissionsCC::class, false)))
      _updateActions_actionsCodec = protocol.getCodec(ListCodecInfo(EnumCodecInfo(ClanAction::class, false), false))
   }

   override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
      if (methodId == _updateActionsId) {
         // The decoded value is cast unchecked to List<ClanAction>, and any other method id is
         // ignored.
         client.updateActions(_updateActions_actionsCodec.decode(protocolBuffer) as List<ClanAction>)
      }
   }

   init {
      initCodecs()
      id = modelId
   }
}
