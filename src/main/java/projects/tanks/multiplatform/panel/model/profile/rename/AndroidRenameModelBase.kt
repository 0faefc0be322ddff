/*
 * Routes incoming rename results to a subclass. init creates the server sender, registers the
 * AndroidRenameCC constructor codec under modelId, and then sets id. invoke chooses renameFail or
 * renameSuccessful by method id. Neither call takes arguments, so the buffer is never read.
 */
package projects.tanks.multiplatform.panel.model.profile.rename

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class AndroidRenameModelBase: Model<AndroidRenameCC>() {
    private val protocol: IProtocol by ServiceDelegate()
    private val modelRegistry: ModelRegistry by ServiceDelegate()
    lateinit var server: AndroidRenameModelServer
    var modelId: Long = 6354428694367113350L
    val _renameFailId: Long = 3478937145231606249L
    val _renameSuccessfulId: Long = 3544626612976749869L
    
    override var id: Long = 0L

    init {
        initCodecs()
        id = modelId
    }

    fun initCodecs() {
        server = AndroidRenameModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(projects.tanks.multiplatform.panel.model.profile.rename.AndroidRenameCC::class, false)))
    }

    /**
     * Ids other than the two listed fall through without any action.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _renameFailId -> renameFail()
            _renameSuccessfulId -> renameSuccessful()
            
        }
    }

    abstract fun renameFail()
    abstract fun renameSuccessful()
}
