/*
 * Receives server messages for the ultimate model and turns them into calls on IUltimateModelBase,
 * which the concrete subclass must implement. Construction registers the UltimateCC constructor
 * codec under modelId, caches the IGameObject codec and creates the UltimateModelServer used to
 * send requests back. invoke then compares each incoming method id with the stored ids and decodes
 * that method's arguments from the buffer before calling the client.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.common

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UltimateModelBase: Model<UltimateCC>()
{
/**
 * The cast runs during construction, so a subclass that does not implement IUltimateModelBase
 * fails with ClassCastException when created.
 */
private val client = this as IUltimateModelBase
val protocol: IProtocol by ServiceDelegate()
val modelRegistry: ModelRegistry by ServiceDelegate()
protected lateinit var server: UltimateModelServer
private var modelId: Long = createInt64(1502954923, 909786804)
private val _showUltimateChargedId = createInt64(353511605, 16811297)
private lateinit var _ultimateUsed_initiatorCodec: ICodec
private val _ultimateUsedId = createInt64(1125545689, -631096655)
private val _updateChargeId = createInt64(1124882390, 372674946)
private val _updateChargeRateId = createInt64(1294879267, -226967426)
override var id: Long = 0
/**
 * Kotlin runs property initializers and init blocks in declaration order, so modelId and the
 * method ids above already hold their values here.
 */
init {
    initCodecs() // Register required codecs.
    this.id = modelId
}
fun get_showUltimateChargedId(): Long = _showUltimateChargedId
fun get_ultimateUsedId(): Long = _ultimateUsedId
fun get_updateChargeId(): Long = _updateChargeId
fun get_updateChargeRateId(): Long = _updateChargeRateId

protected fun initCodecs() {
    server = UltimateModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UltimateCC::class, false)))
_ultimateUsed_initiatorCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
}

override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
 // An id that matches none of the four branches is ignored, and the buffer is left unread.
 if (methodId == _showUltimateChargedId) client.showUltimateCharged()
else if (methodId == _ultimateUsedId) client.ultimateUsed(_ultimateUsed_initiatorCodec.decode(protocolBuffer) as IGameObject)
else if (methodId == _updateChargeId) {
 // The charge is read as a raw int straight from the underlying buffer, not through a codec.
 val chargeInPercent = protocolBuffer.buffer.readInt()
client.updateCharge(chargeInPercent)
}
else if (methodId == _updateChargeRateId) {
 val chargePercentPerSecond = protocolBuffer.buffer.readFloat()
client.updateChargeRate(chargePercentPerSecond)
}
}
}
