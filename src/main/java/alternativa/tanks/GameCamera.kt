package alternativa.tanks

import alternativa.engine3d.core.Camera3D

/**
 * The battle's one camera, placed each frame by the CameraManager from its view target.
 */
class GameCamera : Camera3D()
