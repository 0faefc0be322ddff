/*
 * Turns railgun calls that arrive from the server into method calls on the subclass, which must
 * implement IRailgunModelBase. Construction runs initCodecs, which builds the outgoing
 * RailgunModelServer, registers the RailgunCC codec under the model id and fetches one codec for
 * each call argument. invoke compares the incoming method id with four fixed ids, reads that
 * call's arguments from the buffer in parameter order and forwards them. An id matching none of
 * the four is ignored, and its buffer is left unread.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RailgunModelBase : Model<RailgunCC>() {
  // Incoming server calls are dispatched to the subclass implementing IRailgunModelBase
  private val client = this as IRailgunModelBase
  /**
   * Each 64-bit id is built by createInt64 from two Int halves; modelId also becomes the model's
   * id and the key for the constructor codec.
   */
  private var modelId = createInt64(387277533, 1853292335)
  val _fireId : Long = createInt64(87545380, -265767482)
  val _fireDummyId : Long = createInt64(289812713, 334160242)
  val _immediateReloadId : Long = createInt64(1438252851, -2076139994)
  val _startChargingId : Long = createInt64(498560719, 475399825)
  lateinit var server : RailgunModelServer
    protected set
  /**
   * Both services are read from init through initCodecs, so they must be available as soon as the
   * model is constructed.
   */
  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
  val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
  private lateinit var _fire_shooterCodec : ICodec
  private lateinit var _fire_staticHitPointCodec : ICodec
  private lateinit var _fire_targetsCodec : ICodec
  private lateinit var _fire_targetHitPointsCodec : ICodec
  private lateinit var _fireDummy_shooterCodec : ICodec
  private lateinit var _startCharging_shooterCodec : ICodec
  /**
   * Property initializers and init blocks run in source order, so this block must stay below the
   * delegate declarations; above them, protocol and modelRegistry would not be set up yet when
   * initCodecs reads them.
   */
  init {
    initCodecs()
  }
  override var id : Long = modelId
  protected fun initCodecs() {
    // Each call creates a new RailgunModelServer and replaces the old one, so server is usable
    // once construction finishes.
    server = RailgunModelServer(this)
    modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(RailgunCC::class, false))
    )
    _fire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    // The true flag matches fire's nullable staticHitPoint, while the shooter codecs use false for
    // a non-null IGameObject.
    _fire_staticHitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, true))
    // The list as a whole may be absent, matching the nullable targets and targetHitPoints
    // parameters of fire.
    _fire_targetsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), true))
    _fire_targetHitPointsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Vector3::class, false), true))
    _fireDummy_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    _startCharging_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
  }
  /**
   * Arguments are decoded one after another from the same buffer, so the decode order in each
   * branch must match the order in which the server wrote them.
   */
  override operator fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
    if (methodId == _fireId) {
       // A decoded value of an unexpected type fails here with a ClassCastException before the
       // subclass is called.
       val shooter = _fire_shooterCodec.decode(protocolBuffer) as IGameObject
       val staticHitPoint = _fire_staticHitPointCodec.decode(protocolBuffer) as Vector3?
       val targets = _fire_targetsCodec.decode(protocolBuffer) as List<IGameObject?>?
       val targetHitPoints = _fire_targetHitPointsCodec.decode(protocolBuffer) as List<Vector3>?
       client.fire(
                      shooter,
                      staticHitPoint,
                      targets,
                      targetHitPoints
              )
    }
    else  if (methodId == _fireDummyId) {
       // fireDummy and startCharging each carry only the shooter.
       val shooter = _fireDummy_shooterCodec.decode(protocolBuffer) as IGameObject
       client.fireDummy(
                      shooter
              )
    }
    else  if (methodId == _immediateReloadId) {
       // immediateReload has no arguments, so nothing is read from the buffer.
       client.immediateReload()
    }
    else  if (methodId == _startChargingId) {
       val shooter = _startCharging_shooterCodec.decode(protocolBuffer) as IGameObject
       client.startCharging(
                      shooter
              )
    }
  }
}
