/*
 * Decodes incoming server calls for the user-properties model and forwards them to the
 * IUserPropertiesModelBase callbacks that the subclass implements. Construction fetches codecs
 * from the protocol service and registers the UserPropertiesCC codec under modelId. invoke then
 * matches a 64-bit method id and reads that method's arguments from the shared ProtocolBuffer in
 * wire order. Integer arguments come straight from the raw buffer, while structured, string and
 * boolean arguments go through the cached codecs.
 */
package projects.tanks.multiplatform.panel.model.profile.userproperties

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.users.model.userbattlestatistics.rank.RankBounds

open class UserPropertiesModelBase : Model<UserPropertiesCC>() {

    /**
     * Replaced with modelId in the init block, so the zero here is only momentary.
     */
    override var id: Long = 0
    /**
     * Codecs exist only for the trailing updateRank arguments and for updateUid; every other Int
     * argument is read directly with readInt.
     */
    private lateinit var _updateRank_bonusCrystalsCodec: ICodec

    private lateinit var _updateRank_boundsCodec: ICodec

    private lateinit var _updateRank_canCreateGroupCodec: ICodec

    private lateinit var _updateRank_forceUpRankForNewbiesCodec: ICodec

    private lateinit var _updateUid_uidCodec: ICodec

    protected lateinit var server: UserPropertiesModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * This cast runs while the object is being constructed. A subclass that does not implement
     * IUserPropertiesModelBase therefore fails with ClassCastException at construction time.
     */
    private val client: IUserPropertiesModelBase = this as IUserPropertiesModelBase

    /**
     * Must be declared above the init block. Kotlin runs initializers in declaration order, so if
     * the init block came first, initCodecs would register the codec under 0.
     */
    private var modelId: Long = createInt64(440843623, 678812097)

    val _changeCrystalId = createInt64(64279002, 881084048)
    val _onJoinClanId = createInt64(1831025596, 2175819)
    val _onLeaveClanId = createInt64(927218296, -2113500728)
    val _updateGearScoreId = createInt64(1310531887, 1919847900)
    val _updateRankId = createInt64(1830988099, 1665874005)
    val _updateScoreId = createInt64(926056233, 101502221)
    val _updateUidId = createInt64(197611464, 1577755407)
    val _updateUserRatingId = createInt64(1971693857, -974448007)

    init {
        this.initCodecs()
        this.id = modelId
    }

    /**
     * Creates the server helper, which captures the shared modelProtocolBuffer, and registers the
     * UserPropertiesCC codec with the model registry under modelId. It then caches one codec per
     * decoded argument type for use in invoke.
     */
    protected fun initCodecs() {
        this.server = UserPropertiesModelServer(this)
        this.modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(UserPropertiesCC::class, false )))
        this._updateRank_boundsCodec = this.protocol.getCodec(TypeCodecInfo(RankBounds::class, false ))
        this._updateRank_bonusCrystalsCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false ))
        this._updateRank_canCreateGroupCodec = this.protocol.getCodec(TypeCodecInfo(Boolean::class, false ))
        this._updateRank_forceUpRankForNewbiesCodec = this.protocol.getCodec(TypeCodecInfo(Boolean::class, false ))
        this._updateUid_uidCodec = this.protocol.getCodec(TypeCodecInfo(String::class, false ))
    }

    /**
     * Compares methodId against each known id in turn. An id that matches none of them is ignored,
     * and the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == this._changeCrystalId) {
            client.changeCrystal(protocolBuffer.buffer.readInt())
        }
        else if (methodId == this._onJoinClanId) {
            client.onJoinClan()
        }
        else if (methodId == this._onLeaveClanId) {
            client.onLeaveClan()
        }
        else if (methodId == this._updateGearScoreId) {
            client.updateGearScore(protocolBuffer.buffer.readInt())
        }
        else if (methodId == this._updateRankId) {
            // Kotlin evaluates arguments left to right. So rank and then score are read as raw
            // ints, followed by bounds, bonus crystals, canCreateGroup and forceUpRankForNewbies
            // through their codecs. Reordering these would misalign the stream.
            client.updateRank(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt(), this._updateRank_boundsCodec.decode(protocolBuffer) as RankBounds, this._updateRank_bonusCrystalsCodec.decode(protocolBuffer) as Int, this._updateRank_canCreateGroupCodec.decode(protocolBuffer) as Boolean, this._updateRank_forceUpRankForNewbiesCodec.decode(protocolBuffer) as Boolean)
        }
        else if (methodId == this._updateScoreId) {
            client.updateScore(protocolBuffer.buffer.readInt())
        }
        else if (methodId == this._updateUidId) {
            // The decoded value is cast to non-null String, matching the codec obtained with
            // nullable set to false.
            client.updateUid(this._updateUid_uidCodec.decode(protocolBuffer) as String)
        }
        else if (methodId == this._updateUserRatingId) {
            client.updateUserRating(protocolBuffer.buffer.readInt())
        }
    }

}
