package alternativa.tanks.battle.tutorial

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

/**
 * Message that shows a point of interest indicator.
 *
 * @param arrowHeight the height of the location indicator.
 * @param circleSize the size of the bottom of the location indicator.
 * @param positionProvider must initialize the properties of the parameter with a position for the indicator.
 */
class ShowPointOfInterestIndicator(val arrowHeight: Float,
                                   val baseArrowZ: Float,
                                   val circleSize: Float,
                                   val positionProvider: (Vector3) -> Unit,
                                   val hueOffset: Float = 0f,
                                   val valueOffset: Float = 0f,
                                   val saturationOffset: Float = 0f) : EntityMessage
