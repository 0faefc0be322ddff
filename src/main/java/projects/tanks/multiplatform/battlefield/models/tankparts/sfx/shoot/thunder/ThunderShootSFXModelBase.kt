/*
 * Base model for the Thunder shot effect. On construction it creates its server proxy and
 * registers a ThunderShootSFXCC codec under the model id with the model registry. It then copies
 * that id into id. Protocol and registry come from service delegates, so both services must exist
 * before an instance is built.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ThunderShootSFXModelBase : Model<ThunderShootSFXCC>() {
               protected lateinit var server: ThunderShootSFXModelServer
               val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
               val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

                           /**
                            * Runs during construction; it throws ClassCastException unless the
                            * runtime object implements IThunderShootSFXModelBase.
                            */
                           private val client: IThunderShootSFXModelBase = this as IThunderShootSFXModelBase

           /**
            * A 64-bit id assembled by createInt64 from two 32-bit halves.
            */
           private var modelId: Long = createInt64(1907120794, -320511521)

                   override var id: Long = 0

               /**
                * Registration reads modelId directly, so it does not need id to be set first.
                */
               init {
               initCodecs()
               id = modelId
               }

           protected fun initCodecs() {
           this.server = ThunderShootSFXModelServer(this)
               modelRegistry.registerModelConstructorCodec(modelId, this.protocol.getCodec(TypeCodecInfo(ThunderShootSFXCC::class, false)))  }

           // This model has no client methods to dispatch.
           override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
          }

           }
