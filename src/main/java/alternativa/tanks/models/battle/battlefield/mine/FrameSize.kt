package alternativa.tanks.models.battle.battlefield.mine

/**
 * Size of one frame of a multiframe explosion texture.
 */
class FrameSize(val width: Float, val height: Float)
