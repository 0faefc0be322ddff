/*
 * Reports the GPU detection result to the server as soon as its object loads.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.client.model.ObjectLoadListener
import projects.tanks.multiplatform.commons.models.gpu.GPUDetectorModelBase
import projects.tanks.multiplatform.commons.models.gpu.IGPUDetectorModelBase

class GPUDetectorModel : GPUDetectorModelBase(), IGPUDetectorModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        // Sends true on each load without inspecting anything first.
        server.detectionGPUcompleted(true)
    }
}
