package projects.tanks.multiplatform.battlefield.types

import alternativa.math.Vector3

/**
 * The protocol's 3D vector is the engine's Vector3, so CodecVector3d serves every Vector3 field.
 */
typealias Vector3d = Vector3
