/*
 * Sends the garage's client-to-server calls: buying an item or a kit, mounting and unmounting an
 * item, and signalling readiness to reload. Each public method writes its arguments into the
 * shared model protocol buffer, using codecs fetched once in the constructor. It then wraps that
 * buffer in a SpaceCommand addressed by the current object's id and a fixed method id, and hands
 * it to the space's command sender. Model.currentObject must be set when a method is called,
 * otherwise an exception is thrown. Calls must not interleave, because every method writes to the
 * same buffer and clears it only after sending.
 */
package projects.tanks.multiplatform.garage.models.garage

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GarageModelServer {
  /**
   * Read through ServiceDelegate; the constructor reads it to look up every codec below.
   */
  private val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class, null)

  /**
   * These method ids are placed in each SpaceCommand to identify which call it carries. Each is
   * built in the constructor by createInt64 from two Int constants.
   */
  val _itemBoughtId: Long

  val _itemMountedId: Long

  val _itemUnmountedId: Long

  val _kitBoughtId: Long

  val _readyToReloadId: Long

  private var model: IModel

  /**
   * Taken from Model.modelProtocolBuffer rather than created per instance, so it is the same
   * buffer every other user of that property writes to.
   */
  private var protocolBuffer: ProtocolBuffer

  private var _itemBought_lightItemCodec: ICodec

  private var _itemBought_countCodec: ICodec

  private var _itemBought_expectedPriceCodec: ICodec

  private var _itemMounted_itemCodec: ICodec

  private var _itemUnmounted_itemCodec: ICodec

  private var _kitBought_itemCodec: ICodec

  private var _kitBought_expectedPriceCodec: ICodec

  constructor(model: IModel) {
    this._itemBoughtId = createInt64(1116487489, 1026874107)
    this._itemMountedId = createInt64(251373796, 595500642)
    this._itemUnmountedId = createInt64(1052047932, -1451701093)
    this._kitBoughtId = createInt64(2042194585, -27577510)
    this._readyToReloadId = createInt64(508930523, -541032912)
    this.model = model
    this.protocolBuffer = Model.modelProtocolBuffer
    // Codecs are resolved once by argument type: IGameObject for items and Int for counts and
    // prices. The count and price codecs therefore all come from the same Int lookup.
    this._itemBought_lightItemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    this._itemBought_countCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    this._itemBought_expectedPriceCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    this._itemMounted_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    this._itemUnmounted_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    this._kitBought_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    this._kitBought_expectedPriceCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
  }

  /**
   * Encodes lightItem, count and expectedPrice in that order. The order of the encode calls is the
   * payload layout, so reordering them changes what the receiver reads.
   */
  fun itemBought(
    lightItem: IGameObject,
    count: Int,
    expectedPrice: Int,
  ) {
    this._itemBought_lightItemCodec.encode(this.protocolBuffer, lightItem)
    this._itemBought_countCodec.encode(this.protocolBuffer, count)
    this._itemBought_expectedPriceCodec.encode(this.protocolBuffer, expectedPrice)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    } else {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._itemBoughtId, this.protocolBuffer)
      val space: ISpace = Model.currentObject.space
      // Flip comes after the command is built and before it is sent, and clear follows the send,
      // leaving the buffer empty for the next method.
      this.protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      this.protocolBuffer.clear()
    }
  }

  fun itemMounted(item: IGameObject) {
    this._itemMounted_itemCodec.encode(this.protocolBuffer, item)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    } else {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._itemMountedId, this.protocolBuffer)
      val space: ISpace = Model.currentObject.space
      this.protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      this.protocolBuffer.clear()
    }
  }

  fun itemUnmounted(item: IGameObject) {
    this._itemUnmounted_itemCodec.encode(this.protocolBuffer, item)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    } else {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._itemUnmountedId,
          this.protocolBuffer)
      val space: ISpace = Model.currentObject.space
      this.protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      this.protocolBuffer.clear()
    }
  }

  fun kitBought(item: IGameObject, expectedPrice: Int) {
    this._kitBought_itemCodec.encode(this.protocolBuffer, item)
    this._kitBought_expectedPriceCodec.encode(this.protocolBuffer, expectedPrice)
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    } else {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._kitBoughtId, this.protocolBuffer)
      val space: ISpace = Model.currentObject.space
      this.protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      this.protocolBuffer.clear()
    }
  }

  /**
   * Encodes no arguments; the call is distinguished only by _readyToReloadId.
   */
  fun readyToReload() {
    if (Model.currentObject == null) {
      throw Exception("Execute method without model context.")
    } else {
      val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._readyToReloadId,
          this.protocolBuffer)
      val space: ISpace = Model.currentObject.space
      this.protocolBuffer.flip()
      space.commandSender.sendCommand(command)
      this.protocolBuffer.clear()
    }
  }
}
