package tanks.material.paint.stub

import alternativa.engine3d.materials.Material

/**
 * The material a parsed model carries until the real one is made: it draws nothing and keeps the
 * texture file names the model file gives.
 */
class StubMaterial(val diffuseMapURL: String? = null, val opacityMapURL: String? = null) : Material()
