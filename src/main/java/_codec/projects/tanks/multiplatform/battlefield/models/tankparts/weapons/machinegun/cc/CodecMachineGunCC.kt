/*
 * Reads and writes a MachineGunCC as six fields in a fixed order: two ints, a Boolean through a
 * codec taken from the protocol, a float, an int and a float. init must run first, because the
 * lateinit codec field throws until it is set. decode and encode must keep the same order, since a
 * swapped field shifts every value read after it.
 */
package _codec.projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

class CodecMachineGunCC : ICodec {
  private lateinit var codec_started: ICodec

  override fun init(protocol: IProtocol) {
    codec_started = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
  }

  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val cc = MachineGunCC()
    cc.spinDownTime = protocolBuffer.buffer.readInt()
    cc.spinUpTime = protocolBuffer.buffer.readInt()
    // started goes through the protocol's Boolean codec rather than a raw buffer read, so its
    // bytes follow that codec's format.
    cc.started = codec_started.decode(protocolBuffer) as Boolean
    cc.state = protocolBuffer.buffer.readFloat()
    cc.temperatureHittingTime = protocolBuffer.buffer.readInt()
    cc.weaponTurnDecelerationCoeff = protocolBuffer.buffer.readFloat()
    return cc
  }

  override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
    if (obj == null) {
      throw Exception("Object is null. Use @ProtocolOptional annotation.")
    }

    val cc = obj as MachineGunCC
    protocolBuffer.buffer.writeInt(cc.spinDownTime)
    protocolBuffer.buffer.writeInt(cc.spinUpTime)
    codec_started.encode(protocolBuffer, cc.started)
    protocolBuffer.buffer.writeFloat(cc.state)
    protocolBuffer.buffer.writeInt(cc.temperatureHittingTime)
    protocolBuffer.buffer.writeFloat(cc.weaponTurnDecelerationCoeff)
  }
}
