/*
 * Sends mount and unmount requests for resistance game objects to the server. Each call encodes
 * its arguments into the buffer shared by all models, then wraps the buffer in a SpaceCommand
 * addressed to Model.currentObject and the method id. It sends the command through that object's
 * space, then clears the buffer. Model.currentObject must be set before the call, or it throws.
 */
package projects.tanks.multiplatform.garage.models.item.resistance

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MountedResistancesModelServer(model:IModel) {
    private var model:IModel
    private val protocol: IProtocol  by ServiceDelegate(IProtocol::class, null)
    /**
     * Method ids placed in the SpaceCommand so the receiver can tell mount from unmount.
     */
    val _mountId:Long = createInt64(2114308733, 189551230)
    val _unmountId:Long = createInt64(331161449, 244217413)
    /**
     * Shared by all models, so each call must finish with clear before another call encodes into
     * it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    /**
     * Resolved once when the server object is built, so IProtocol must already be available then.
     */
    private var _mount_indexCodec: ICodec = protocol.getCodec(TypeCodecInfo( Int::class, false))
    private var _mount_resistanceCodec: ICodec = protocol.getCodec(TypeCodecInfo( IGameObject::class, false))
    private var _unmount_resistanceCodec: ICodec = protocol.getCodec(TypeCodecInfo( IGameObject::class, false))

    init {
        this.model = model
    }

    fun mount(index:Int, resistance:IGameObject) {
        // The index is written before the resistance, so the receiver has to decode the two in
        // that same order.
        _mount_indexCodec.encode(protocolBuffer, index)
        _mount_resistanceCodec.encode(protocolBuffer, resistance)
        // This check runs after the arguments are already encoded into the buffer.
        if(Model.currentObject == null) {
             throw Exception("Execute method without model context.")
        }
        var command:SpaceCommand = SpaceCommand(Model.currentObject.id, _mountId, protocolBuffer);
        var space = Model.currentObject.space;
        // Switches the buffer from writing to reading so the sender reads the encoded arguments
        // from their start.
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        // Resets the shared buffer so the next call starts with it empty.
        protocolBuffer.clear();
    }

    fun unmount(resistance:IGameObject) {
        // Only the resistance is written, so the receiver reads one game object for this method.
        _unmount_resistanceCodec.encode(protocolBuffer, resistance)
        if(Model.currentObject == null) {
             throw Exception("Execute method without model context.")
        }
        var command:SpaceCommand = SpaceCommand(Model.currentObject.id, _unmountId, protocolBuffer);
        var space = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }
}
