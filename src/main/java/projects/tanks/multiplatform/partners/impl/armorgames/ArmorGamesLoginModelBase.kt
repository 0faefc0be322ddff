/*
 * Sets up a client model that takes no constructor data and handles no incoming methods.
 * Construction casts the object to IArmorGamesLoginModelBase, creates its server-call object and
 * takes the fixed model id.
 */
package projects.tanks.multiplatform.partners.impl.armorgames

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ArmorGamesLoginModelBase(

) : Model<Unit>() {
    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()

    private val client: IArmorGamesLoginModelBase
    protected lateinit var server: ArmorGamesLoginModelServer


    private var modelId: Long = createInt64(646093752, 676236431)

    override var id: Long = 0
    init {
        // The cast works only if a subclass implements IArmorGamesLoginModelBase; otherwise
        // construction throws ClassCastException.
        client = this as IArmorGamesLoginModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ArmorGamesLoginModelServer(this)
    }

    /**
     * No method id is matched, so every incoming call is ignored and its buffer is left unread.
     */
    public override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
