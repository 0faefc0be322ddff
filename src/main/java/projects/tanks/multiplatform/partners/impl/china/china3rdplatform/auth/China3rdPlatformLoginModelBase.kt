/*
 * Client-side model base that registers under a fixed model id and creates its server-side sender.
 * It handles no incoming methods, because invoke ignores every method id.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.auth

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

import kotlin.Unit

public open class China3rdPlatformLoginModelBase : Model<Unit>() {
private var modelId: Long = createInt64(2066561654, -605405330) 
public override var id: Long = 0 
public val protocol: IProtocol by ServiceDelegate(IProtocol::class)
public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
protected lateinit var server: China3rdPlatformLoginModelServer 
/**
 * The cast runs during construction, so a subclass that does not implement
 * IChina3rdPlatformLoginModelBase fails with ClassCastException.
 */
private val client = this as IChina3rdPlatformLoginModelBase 

init {
initCodecs()
id = modelId
}
protected fun initCodecs() {
server = China3rdPlatformLoginModelServer(this)
}


public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
}

}
