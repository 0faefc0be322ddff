package alternativa.tanks.battle.scene3d

/**
 * Something the camera can look from: fills in where the camera stands, where it looks and its
 * field of view.
 */
interface ViewTarget {
    fun getCameraParams(params: CameraParams)
}
