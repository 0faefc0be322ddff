/*
 * Sends the login-without-registration request as a space command with no arguments. The command
 * is addressed to Model.currentObject and tagged with a fixed method id. It goes through that
 * object's space command sender using the shared Model.modelProtocolBuffer, which is flipped
 * before sending and cleared after.
 */
package projects.tanks.multiplatform.entrance.model.entrance.loginwithoutregistration

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class LoginWithoutRegistrationModelServer(private var model: IModel) {
  private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
  
  val _loginWithoutRegistrationId: Long = createInt64(843367251, -1030612413)
  
  private var protocolBuffer: ProtocolBuffer

  
  init {
    // Shares the buffer held by Model rather than owning one.
    this.protocolBuffer = Model.modelProtocolBuffer
  }
  
  @Throws(Throwable::class)
  public fun loginWithoutRegistration() {
    // Requires a current object, whose id and space address the command.
    if (Model.currentObject == null) throw Exception("Execute method without model context.")
    val spaceCommand: SpaceCommand = SpaceCommand(Model.currentObject.id, _loginWithoutRegistrationId, this.protocolBuffer)
    val space: ISpace = Model.currentObject.space
    // Flip switches the buffer from writing to reading before the sender consumes it; nothing is
    // written here.
    this.protocolBuffer.flip()
    space.commandSender.sendCommand(spaceCommand)
    // Clears the buffer after sending so the next call starts empty.
    this.protocolBuffer.clear()
  }
}
