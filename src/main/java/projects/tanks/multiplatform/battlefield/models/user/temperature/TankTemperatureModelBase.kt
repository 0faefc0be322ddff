/*
 * Routes incoming calls for the tank temperature model to a subclass that implements
 * ITankTemperatureModelBase. Construction creates the server companion and sets the fixed model
 * id. invoke matches the method id and, for the set-temperature method, reads one float and passes
 * it to the client.
 */
package projects.tanks.multiplatform.battlefield.models.user.temperature

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TankTemperatureModelBase: Model<Unit>() {

    protected lateinit var server: TankTemperatureModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // Subclasses are expected to implement the client interface
    private val client: ITankTemperatureModelBase = this as ITankTemperatureModelBase

    private var modelId = createInt64(1044732133, 1674200214)

    val _setTemperatureId = createInt64(2076898112, -371208995)

    /**
     * This block runs after the property initializers, so the client cast has already succeeded or
     * thrown; initCodecs runs before id is set.
     */
    init {

        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {

        server = TankTemperatureModelServer(this)
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {

        // Any id other than _setTemperatureId is ignored, and nothing is read from the buffer.
        when (methodId) {

            _setTemperatureId -> {

                val temperature: Float = protocolBuffer.buffer.readFloat()
                client.setTemperature(temperature)
            }
        }
    }

}
