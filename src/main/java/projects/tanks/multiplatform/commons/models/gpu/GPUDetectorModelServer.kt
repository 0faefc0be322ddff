/*
 * Sends one outgoing call, carrying a boolean, for the model it was built with. The codec is
 * fetched from IProtocol at construction, so that service must be resolvable when the model is
 * built. Each call encodes into Model.modelProtocolBuffer and sends a SpaceCommand through the
 * current object's space.
 */
package projects.tanks.multiplatform.commons.models.gpu

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GPUDetectorModelServer(private var model: IModel) {
    val _detectionGPUcompletedId = createInt64(756877211, -1218905022)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    private var _detectionGPUcompleted_gpuEnabledCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    
      /**
       * Throws unless Model.currentObject is set; clearing after the send leaves the buffer empty
       * for the next call.
       */
      fun detectionGPUcompleted(gpuEnabled: Boolean) {
      
        _detectionGPUcompleted_gpuEnabledCodec.encode(protocolBuffer, gpuEnabled)
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _detectionGPUcompletedId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

}
