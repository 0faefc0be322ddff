/*
 * Receives server calls for the app-rating model. invoke compares the incoming method id with the
 * one id it knows and forwards a match to the subclass through IAndroidAppRatingModelBase. The
 * server proxy, created during construction, carries calls in the other direction.
 */
package projects.tanks.multiplatform.panel.model.androidapprating

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class AndroidAppRatingModelBase : Model<Unit>() {

    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IAndroidAppRatingModelBase makes construction fail with ClassCastException.
     */
    private val client : IAndroidAppRatingModelBase = this as IAndroidAppRatingModelBase
    private var modelId : Long = createInt64(1012815736, 604595236)

    lateinit var server: AndroidAppRatingModelServer
        protected set
    private val _showDialogAppRatingId : Long = createInt64(384306161, 1146565800)

    init {
        initCodecs()
    }

    override var id: Long = modelId

    fun get_showDialogAppRatingId(): Long {
        return _showDialogAppRatingId
    }

    protected fun initCodecs(){
        server = AndroidAppRatingModelServer(this)
    }

    /**
     * Any other id is ignored. This call takes no arguments, so the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _showDialogAppRatingId){
            client.showDialogAppRating()
        }
    }
}
