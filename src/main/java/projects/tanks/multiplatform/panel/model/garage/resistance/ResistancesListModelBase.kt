/*
 * At construction, the resistances list model registers the ResistancesCC codec as the constructor
 * codec under a fixed model id, then exposes that id through id. No incoming methods are defined,
 * so invoke ignores every method id. A subclass must implement IResistancesListModelBase, or the
 * cast made during construction fails.
 */
package projects.tanks.multiplatform.panel.model.garage.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ResistancesListModelBase : Model<ResistancesCC>() {

        val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
        val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
        /**
         * Runs during construction, before the init block, so a subclass that does not implement
         * the interface throws ClassCastException here.
         */
        private val client: IResistancesListModelBase = this as IResistancesListModelBase
        /**
         * createInt64 builds the 64-bit id from two Int parts; it is also the key under which the
         * constructor codec is registered.
         */
        private var modelId = createInt64(1350664067, -353806112)
        override var id = 0L
        protected lateinit var server: ResistancesListModelServer
        protected fun initCodecs() {
                server = ResistancesListModelServer(this)
                // Registration makes the registry decode this model's constructor data as
                // ResistancesCC.
                modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ResistancesCC::class, false)))
        }


        /**
         * With only an else branch, any methodId does nothing and returns Unit.
         */
        override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) = when (methodId) {
            else -> { }
        }

        /**
         * Runs after the property initializers above, so the service delegates and modelId are
         * ready when initCodecs uses them.
         */
        init {
                initCodecs()
                id = modelId
        }
}
