/*
 * Receives the dictator ultimate's server messages and forwards them to
 * IDictatorUltimateModelBase, which the concrete subclass implements. Construction registers the
 * DictatorUltimateCC constructor codec under modelId and fetches codecs for a single IGameObject
 * and for a list of them. invoke handles one method id, decoding a tank object and then the
 * inspired tanks before calling showUltimateUsed.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DictatorUltimateModelBase: Model<DictatorUltimateCC>()
{
/**
 * The cast runs during construction, so a subclass must implement IDictatorUltimateModelBase or
 * creating it fails with ClassCastException.
 */
private val client = this as IDictatorUltimateModelBase
val protocol: IProtocol by ServiceDelegate()
val modelRegistry: ModelRegistry by ServiceDelegate()
protected lateinit var server: DictatorUltimateModelServer
private var modelId: Long = createInt64(1534471818, -1953347155)
private val _showUltimateUsedId = createInt64(489471790, -1556831693)
private lateinit var _showUltimateUsed_tankObjectCodec: ICodec
private lateinit var _showUltimateUsed_tanksInspiredCodec: ICodec
override var id: Long = 0
init {
    initCodecs() // Register required codecs.
    this.id = modelId
}
fun get_showUltimateUsedId(): Long = _showUltimateUsedId

protected fun initCodecs() {
    server = DictatorUltimateModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DictatorUltimateCC::class, false)))
_showUltimateUsed_tankObjectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
_showUltimateUsed_tanksInspiredCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
}

override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
 // Any other method id is ignored, and the buffer is left unread.
 if (methodId == _showUltimateUsedId) {
 // The codecs read the buffer in sequence, so the tank object comes first and the list second,
 // matching the order the arguments were written.
 val tankObject = _showUltimateUsed_tankObjectCodec.decode(protocolBuffer) as IGameObject
val tanksInspired = _showUltimateUsed_tanksInspiredCodec.decode(protocolBuffer) as List<IGameObject>
client.showUltimateUsed(tankObject, tanksInspired)
}
}
}
