/*
 * Receives battle chat calls for one model. invoke compares an incoming method id with five fixed
 * ids, decodes that call's arguments from the protocol buffer and passes them to the same object,
 * viewed as IBattleChatModelBase. Codecs and the outgoing BattleChatModelServer are created once,
 * in the constructor, through the protocol service, so that service must be available before any
 * instance is built. Outgoing calls go through the protected server field, which is bound to this
 * model.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.chat

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

/**
 * The class itself does not implement IBattleChatModelBase. A subclass must implement it, or the
 * cast in init fails as soon as the object is constructed.
 */
open public class BattleChatModelBase() : Model<Unit>() {
    private val client: IBattleChatModelBase;

    public override var id: Long = 0;

    private var modelId: Long;

    /**
     * Each of these five ids selects one branch of invoke. An id that matches none of them is
     * ignored, and the buffer is left unread.
     */
    public val _addMessageId: Long;
    public val _addSpectatorTeamMessageId: Long;
    public val _addSystemMessageId: Long;
    public val _addTeamMessageId: Long;
    public val _updateTeamHeaderId: Long;

    private lateinit var _addMessage_messageCodec: ICodec;
    private lateinit var _addMessage_typeCodec: ICodec;
    private lateinit var _addSpectatorTeamMessage_uidCodec: ICodec;
    private lateinit var _addSpectatorTeamMessage_messageCodec: ICodec;
    private lateinit var _addSystemMessage_messageCodec: ICodec;
    private lateinit var _addTeamMessage_messageCodec: ICodec;
    private lateinit var _addTeamMessage_typeCodec: ICodec;
    private lateinit var _updateTeamHeader_headerCodec: ICodec;

    protected lateinit var server: BattleChatModelServer;

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    init {
        client = this as IBattleChatModelBase;

        // id receives this value only after initCodecs has run.
        this.modelId = createInt64(1254001332, -1596966842);

        _addMessageId = createInt64(1268063749, -1740285311);
        _addSpectatorTeamMessageId = createInt64(1310559631, -90978751);
        _addSystemMessageId = createInt64(211790396, 868140590);
        _addTeamMessageId = createInt64(540625227, -85921692);
        _updateTeamHeaderId = createInt64(159380621, 1692473102);

        initCodecs();
        id = modelId;
    }

    /**
     * Each argument has its own codec field even when the type repeats, so every decode in invoke
     * names the parameter it reads.
     */
    protected fun initCodecs() {
        server = BattleChatModelServer(this);

        _addMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _addMessage_typeCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false));
        _addSpectatorTeamMessage_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _addSpectatorTeamMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _addSystemMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _addTeamMessage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
        _addTeamMessage_typeCodec = protocol.getCodec(EnumCodecInfo(BattleTeam::class, false));
        _updateTeamHeader_headerCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    }

    public override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer): Unit {
        if (methodId == _addMessageId) {

            // Arguments are read in wire order: a raw 64-bit user id taken straight from the
            // underlying buffer, then the message string, then the BattleTeam enum. Changing the
            // order of these reads would misparse every field that follows.
            client.addMessage(
                    protocolBuffer.buffer.readInt64(),
                    _addMessage_messageCodec.decode(protocolBuffer) as String,
                    _addMessage_typeCodec.decode(protocolBuffer) as BattleTeam
            );

        } else if (methodId == _addSpectatorTeamMessageId) {

            // Here the sender arrives as a string uid, not as the 64-bit id used by addMessage and
            // addTeamMessage.
            client.addSpectatorTeamMessage(
                    _addSpectatorTeamMessage_uidCodec.decode(protocolBuffer) as String,
                    _addSpectatorTeamMessage_messageCodec.decode(protocolBuffer) as String
            );

        } else if (methodId == _addSystemMessageId) {

            client.addSystemMessage(
                    _addSystemMessage_messageCodec.decode(protocolBuffer) as String
            );

        } else if (methodId == _addTeamMessageId) {

            // Reads the same three fields, in the same order, as the addMessage branch.
            client.addTeamMessage(
                    protocolBuffer.buffer.readInt64(),
                    _addTeamMessage_messageCodec.decode(protocolBuffer) as String,
                    _addTeamMessage_typeCodec.decode(protocolBuffer) as BattleTeam
            );

        } else if (methodId == _updateTeamHeaderId) {

            client.updateTeamHeader(
                    _updateTeamHeader_headerCodec.decode(protocolBuffer) as String
            );

        }
    }

}
