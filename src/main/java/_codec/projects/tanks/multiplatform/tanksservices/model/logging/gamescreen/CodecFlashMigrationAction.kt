/*
 * Writes a FlashMigrationAction as its ordinal in an int, and reads an int back through a fixed
 * table of codes 0 to 3. Round trips hold only while the enum's ordinals match that table. Any
 * other code throws on decode, and encoding null throws.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.gamescreen

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.FlashMigrationAction

open class CodecFlashMigrationAction : ICodec {
  override fun decode(protocolBuffer: ProtocolBuffer): Any {
    val code = protocolBuffer.buffer.readInt()
    val action = when (code) {
      0 -> FlashMigrationAction.PLAY_IN_FLASH
      1 -> FlashMigrationAction.PLAY_IN_BROWSER
      2 -> FlashMigrationAction.DOWNLOAD_CLIENT
      3 -> FlashMigrationAction.SHOW_DIALOG
      else -> throw Exception("Enum item not found for code $code")
    }
    return action
  }

  override fun encode(protocolBuffer: ProtocolBuffer, anObject: Any?) {
    anObject ?: throw Exception("Object is null. Use @ProtocolOptional annotation.")
    val castedObject = anObject as FlashMigrationAction
    val code: Int = castedObject.ordinal
    protocolBuffer.buffer.writeInt(code)
  }

  override fun init(protocol: IProtocol) {
  }
}
