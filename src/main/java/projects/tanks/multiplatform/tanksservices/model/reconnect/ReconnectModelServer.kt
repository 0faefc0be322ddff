/*
 * Sends the client's wantToReconnect request. It wraps the current object's id, the method id and
 * the shared model protocol buffer in a SpaceCommand and passes it to that object's space command
 * sender. Model.currentObject must be set when this is called.
 */
package projects.tanks.multiplatform.tanksservices.model.reconnect

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.types.createInt64

class ReconnectModelServer ( private var model:alternativa.client.model.IModel ){

   

   private val protocol: alternativa.protocol.IProtocol by ServiceDelegate<alternativa.protocol.IProtocol>( alternativa.protocol.IProtocol::class, null )

 

val _wantToReconnectId = createInt64( 818035513, -145464552)

 

/**
 * This is the shared static buffer from Model rather than a private one, so it is flipped before
 * sending and cleared afterwards.
 */
private var protocolBuffer = alternativa.client.model.impl.Model.modelProtocolBuffer

    

   public fun wantToReconnect(): Unit {
       // Without a current object there is no id or space to address, so the call throws.
       if (alternativa.client.model.impl.Model.currentObject !=null ) {
                val command = alternativa.client.network.command.SpaceCommand(Model.currentObject.id, _wantToReconnectId, protocolBuffer)
                val space = alternativa.client.model.impl.Model.currentObject.space
                protocolBuffer.flip()
                space.commandSender.sendCommand(command)
                protocolBuffer.clear()
            } else {
                throw Exception("Execute method without model context.")
            }  
    }

    

 
}
