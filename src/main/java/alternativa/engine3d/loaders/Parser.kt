package alternativa.engine3d.loaders

import alternativa.engine3d.core.Object3D

import java.nio.ByteBuffer

/**
 * A model file parser: parse fills objects, and parents with each object's parent (or null).
 */
interface Parser {
    val objects: List<Object3D>
    val parents: List<Object3D?>

    fun parse(data: ByteBuffer, texturesBaseURL: String, scale: Float, buildModelSettings: BuildModelSettings)
}
