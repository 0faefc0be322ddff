/*
 * Receives clan ban notices for a client model. Construction fixes the model id and one method id,
 * creates the server stub and gets a String codec. invoke later decodes the reason from the buffer
 * and passes it to the subclass through IClanBlockModelBase.
 */
package projects.tanks.multiplatform.clans.clan.block

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ClanBlockModelBase : Model<Unit>() {
    private var modelId: Long
    val _clanBanedId: Long
    override var id: Long = 0
    /**
     * Casting this during construction means any subclass that does not implement
     * IClanBlockModelBase throws ClassCastException when it is built.
     */
    private val client: IClanBlockModelBase = this as IClanBlockModelBase

    protected lateinit var server: ClanBlockModelServer

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private lateinit var _clanBaned_reasonCodec: ICodec

    init {
        modelId = createInt64(525873271, 1744909560)
        _clanBanedId = createInt64(123212251, -1982333947)

        // initCodecs must run before any invoke, because the reason codec is lateinit and reading
        // it unset throws.
        initCodecs()

        id = modelId
    }

    protected fun initCodecs() {
        server = ClanBlockModelServer(this)
        _clanBaned_reasonCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    // Decodes the arguments of an incoming call and passes them to the client by method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // A method id other than _clanBanedId falls through the when and is ignored.
        when (methodId) {
            _clanBanedId -> {
                client.clanBaned(_clanBaned_reasonCodec.decode(protocolBuffer) as String)
            }
        }
    }

}
