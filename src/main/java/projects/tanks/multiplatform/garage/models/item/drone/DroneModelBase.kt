/*
 * Sets up a client model that carries no construction data. On construction it creates its server
 * counterpart and takes a fixed 64-bit id. Incoming method calls are accepted but nothing is
 * decoded from them.
 */
package projects.tanks.multiplatform.garage.models.item.drone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class DroneModelBase() : Model<Unit>() {
    lateinit protected var server : DroneModelServer
    val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
	
    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
	
    /**
     * This cast runs during construction, so any subclass must implement IDroneModelBase or
     * creating it throws ClassCastException.
     */
    private val client : IDroneModelBase = this as IDroneModelBase
	
    private var modelId:Long = createInt64(627088635, -688861677)
	
    override var id: Long = 0
    init {
        initCodecs()
        id = modelId
    }
	
    protected fun initCodecs() {
        server = DroneModelServer(this)
    }
	
    override fun invoke(methodId:Long, protocolBuffer:ProtocolBuffer) {
    }
}
