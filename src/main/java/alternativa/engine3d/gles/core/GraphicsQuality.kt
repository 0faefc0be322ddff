package alternativa.engine3d.gles.core

/**
 * The graphics setting, in the order of the settings seek bar. LOW renders the scene at half
 * resolution without shadows; HIGH adds omni lights and decals.
 */
enum class GraphicsQuality(
    val resolutionDivisor: Int,
    val shadowsEnabled: Boolean,
    val lightsEnabled: Boolean,
    val decalsEnabled: Boolean
) {
    LOW(2, false, false, false),
    NORMAL(1, true, false, false),
    HIGH(1, true, true, true)
}
