/*
 * Single-method contract: implementers release held resources in dispose().
 */
package alternativa.engine3d.core

interface GpuDataOwner {
    fun dispose()
}
