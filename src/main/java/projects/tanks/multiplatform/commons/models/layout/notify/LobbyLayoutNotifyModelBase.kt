/*
 * Handles incoming lobby layout-switch calls. invoke compares the method id with three fixed ids,
 * decodes any LayoutState arguments from the buffer with enum codecs, and forwards them to this
 * same object viewed as ILobbyLayoutNotifyModelBase. The codecs and the server sender are built
 * once, during construction, so the protocol service must be reachable by then.
 */
package projects.tanks.multiplatform.commons.models.layout.notify

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.commons.models.layout.LayoutState

@OptIn(ExperimentalStdlibApi::class)
open class LobbyLayoutNotifyModelBase: Model<Unit>() {
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    protected lateinit var server: LobbyLayoutNotifyModelServer

    /**
     * This cast runs while the object is being built, so a subclass that does not implement
     * ILobbyLayoutNotifyModelBase throws ClassCastException here.
     */
    private val client = this as ILobbyLayoutNotifyModelBase

    private var modelId = createInt64(1481647778, -291699533)

    val _beginLayoutSwitchId = createInt64(1809738995, 677658011)
    val _cancelPredictedLayoutSwitchId = createInt64(527428095, -1647091354)
    val _endLayoutSwitchId = createInt64(2122248367, -1459259159)

    private lateinit var _beginLayoutSwitch_stateCodec: ICodec

    private lateinit var _endLayoutSwitch_originCodec: ICodec
    private lateinit var _endLayoutSwitch_stateCodec: ICodec

    override var id = modelId

    
        protected fun initCodecs() {
            server = LobbyLayoutNotifyModelServer(this)

        _beginLayoutSwitch_stateCodec = protocol.getCodec(EnumCodecInfo(LayoutState::class, false))

        _endLayoutSwitch_originCodec = protocol.getCodec(EnumCodecInfo(LayoutState::class, false))
        _endLayoutSwitch_stateCodec = protocol.getCodec(EnumCodecInfo(LayoutState::class, false))
        }

    init {

            initCodecs()

        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
                // An id that matches no branch is ignored without error.
                methodId == _beginLayoutSwitchId -> client.beginLayoutSwitch(
                    _beginLayoutSwitch_stateCodec.decode(protocolBuffer) as LayoutState
                )
                methodId == _cancelPredictedLayoutSwitchId -> client.cancelPredictedLayoutSwitch(
                    
                )
                // Origin is decoded before state because both are read in sequence from one
                // buffer; swapping these lines would swap the values.
                methodId == _endLayoutSwitchId -> client.endLayoutSwitch(
                    _endLayoutSwitch_originCodec.decode(protocolBuffer) as LayoutState,
                    _endLayoutSwitch_stateCodec.decode(protocolBuffer) as LayoutState
                )
        }
    }
}
