/*
 * Routes incoming cooldown calls to the concrete subclass through IInventoryCooldownModelBase.
 * Construction builds the server stub and a list codec for DependedCooldownItem. invoke then
 * compares the method id with four fixed ids, decodes any arguments from the protocol buffer and
 * calls the matching client method. The model id and method ids are fixed 64-bit values that
 * createInt64 builds from two Int arguments.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.cooldown

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class InventoryCooldownModelBase : Model<Unit>() {

	val protocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * Decoder for the dependent-cooldown list. It is lateinit and is set in initCodecs during
     * init, so it exists before any invoke.
     */
    private lateinit var _activateDependentCooldown_dependedItemsCodec: ICodec
    protected lateinit var server : InventoryCooldownModelServer

    // the concrete subclass implements the client interface
    private val client : IInventoryCooldownModelBase = this as IInventoryCooldownModelBase

    private var modelId : Long = createInt64(169566618, 2066569805)

    val _activateCooldownId : Long = createInt64(450867590, -1737387168)
    val _activateDependentCooldownId : Long = createInt64(948633528, 642461173)
    val _readyId : Long = createInt64(1014436087, 90975169)
    val _setCooldownDurationId : Long = createInt64(1069928691, -717266881)

    override var id : Long = 0

    /**
     * This runs after modelId and the method ids are set, because they are declared above it. id
     * receives modelId only after initCodecs has finished.
     */
    init 
     {
        this.initCodecs()
        id = modelId
    }

    protected fun initCodecs() {

        server = InventoryCooldownModelServer(this)
        this._activateDependentCooldown_dependedItemsCodec =
        protocol.getCodec(
            ListCodecInfo(
                TypeCodecInfo(DependedCooldownItem::class, false)
            , false)
        )
    }

	override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
        when (methodId) {
            _activateCooldownId ->
            {
                // The duration is a raw int read straight from the underlying buffer, with no
                // codec.
                client.activateCooldown(protocolBuffer.getBuffer().readInt())
            }
            _activateDependentCooldownId ->
            {
                val dependedItemsCodec:ICodec = _activateDependentCooldown_dependedItemsCodec
                // Unlike the int cases, this uses the list codec built in initCodecs, and that
                // codec reads from protocolBuffer itself.
                client.activateDependentCooldown(
                    dependedItemsCodec.decode(protocolBuffer) as List<DependedCooldownItem>
                )
            }
            _readyId ->
            {
                // ready takes no arguments, so nothing is read from the buffer.
                client.ready()
            }
            _setCooldownDurationId ->
            {
                client.setCooldownDuration(protocolBuffer.getBuffer().readInt())
            }
            else -> {
                // An unmatched method id is ignored and leaves the buffer unread.
                return
            }
        }
    }

}
