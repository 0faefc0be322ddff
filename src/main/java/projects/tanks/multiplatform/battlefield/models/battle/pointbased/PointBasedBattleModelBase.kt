/*
 * Turns incoming method calls for a point-based battle into typed calls on the flag-event
 * interface. Construction fetches every codec once, registers the PointBasedBattleCC constructor
 * codec under the model id and builds the server proxy. invoke then matches the method id and
 * reads the arguments from the buffer in parameter order. Subclasses must implement
 * IPointBasedBattleModelBase, because the instance casts itself to it.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.battle.pointbased.flag.ClientFlagFlyingData

public open class PointBasedBattleModelBase : Model<PointBasedBattleCC>() {
  public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

  /**
   * This same object seen as the callback interface; every decoded call in invoke goes through it.
   */
  private val client: IPointBasedBattleModelBase

  public lateinit var server: PointBasedBattleModelServer
    protected set

  /**
   * It is the key for the constructor codec registration, and construction copies it into id.
   */
  private var modelId: Long = createInt64(705910854, -1245375245)

  /**
   * invoke compares the incoming methodId against these method ids; an id that matches none of
   * them is ignored without reading the buffer.
   */
  public val _dropFlagId: Long = createInt64(906489116, -114905795)

  public val _dropFlyingFlagId: Long = createInt64(1984730396, 1294099278)

  public val _exileFlagId: Long = createInt64(1963608681, -1790478509)

  public val _flagDeliveredId: Long = createInt64(12556924, 688130128)

  public val _flagTakenId: Long = createInt64(1963608801, -1704957453)

  public val _returnFlagToBaseId: Long = createInt64(549926507, -1447996528)

  public val _throwFlyingFlagId: Long = createInt64(476671394, 1885696345)

  private lateinit var _dropFlag_positionCodec: ICodec

  private lateinit var _dropFlyingFlag_fallingDataCodec: ICodec

  public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

  private lateinit var _returnFlagToBase_tankCodec: ICodec

  private lateinit var _throwFlyingFlag_clientFlagFlyingDataCodec: ICodec

  override var id: Long = 0

  init {
    // Concrete subclasses implement the client interface and receive the decoded calls.
    client = this as IPointBasedBattleModelBase
    // initCodecs must run before anything reads server or the codec fields, which are lateinit and
    // would throw if read first.
    initCodecs()
    this.id = modelId
  }

  protected fun initCodecs() {
    server = PointBasedBattleModelServer(this)
    modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(PointBasedBattleCC::class,
        false)))
    _dropFlag_positionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    _dropFlyingFlag_fallingDataCodec = protocol.getCodec(TypeCodecInfo(ClientFlagFlyingData::class, false))
    // Unlike the other codecs, this one is built with the flag set to true, and its result is cast
    // to a nullable IGameObject.
    _returnFlagToBase_tankCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
    _throwFlyingFlag_clientFlagFlyingDataCodec = protocol.getCodec(TypeCodecInfo(ClientFlagFlyingData::class, false))
  }

  override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    when {
      // The buffer is read in sequence, so the order of the reads must match the sender's order:
      // for dropFlag, the int flag id first, then the codec-decoded position.
      methodId == _dropFlagId -> client.dropFlag(protocolBuffer.buffer.readInt(),
          _dropFlag_positionCodec.decode(protocolBuffer) as Vector3)
      methodId == _dropFlyingFlagId -> client.dropFlyingFlag(protocolBuffer.buffer.readInt(),
          protocolBuffer.buffer.readInt(),
          _dropFlyingFlag_fallingDataCodec.decode(protocolBuffer) as ClientFlagFlyingData)
      methodId == _exileFlagId -> client.exileFlag(protocolBuffer.buffer.readInt())
      // Reads two ints, the flag id and then the base id, followed by a 64-bit deliverer tank id.
      methodId == _flagDeliveredId -> client.flagDelivered(protocolBuffer.buffer.readInt(),
          protocolBuffer.buffer.readInt(),
          protocolBuffer.buffer.readInt64())
      methodId == _flagTakenId -> client.flagTaken(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt64())
      methodId == _returnFlagToBaseId -> client.returnFlagToBase(protocolBuffer.buffer.readInt(),
          _returnFlagToBase_tankCodec.decode(protocolBuffer) as IGameObject?)
      methodId == _throwFlyingFlagId -> client.throwFlyingFlag(protocolBuffer.buffer.readInt(),
          _throwFlyingFlag_clientFlagFlyingDataCodec.decode(protocolBuffer) as ClientFlagFlyingData)
    }
  }
}
