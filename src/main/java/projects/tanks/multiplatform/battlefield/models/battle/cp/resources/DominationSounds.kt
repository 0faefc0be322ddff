/*
 * Holds ten sound resources as one object: four negative and positive pairs, for capture start,
 * capture stop, captured and neutralized, plus one sound for a decreasing score and one for an
 * increasing score. An instance is either filled at once through the full constructor or created
 * empty and filled field by field. toString reads every field, so all ten must be set before it is
 * called.
 */
package projects.tanks.multiplatform.battlefield.models.battle.cp.resources

import alternativa.resources.types.SoundResource

open class DominationSounds {

    /**
     * Each lateinit field has no value until it is assigned, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pointCaptureStartNegativeSound: SoundResource
    lateinit var pointCaptureStartPositiveSound: SoundResource
    lateinit var pointCaptureStopNegativeSound: SoundResource
    lateinit var pointCaptureStopPositiveSound: SoundResource
    lateinit var pointCapturedNegativeSound: SoundResource
    lateinit var pointCapturedPositiveSound: SoundResource
    lateinit var pointNeutralizedNegativeSound: SoundResource
    lateinit var pointNeutralizedPositiveSound: SoundResource
    lateinit var pointScoreDecreasingSound: SoundResource
    lateinit var pointScoreIncreasingSound: SoundResource

    /**
     * Leaves all ten fields unassigned, so the caller must set every one before reading it or
     * calling toString.
     */
    constructor()

    /**
     * Copies every argument into the field of the same name, so an instance built this way can be
     * read at once.
     */
    constructor(
        pointCaptureStartNegativeSound: SoundResource,
        pointCaptureStartPositiveSound: SoundResource,
        pointCaptureStopNegativeSound: SoundResource,
        pointCaptureStopPositiveSound: SoundResource,
        pointCapturedNegativeSound: SoundResource,
        pointCapturedPositiveSound: SoundResource,
        pointNeutralizedNegativeSound: SoundResource,
        pointNeutralizedPositiveSound: SoundResource,
        pointScoreDecreasingSound: SoundResource,
        pointScoreIncreasingSound: SoundResource
    ) {
        this.pointCaptureStartNegativeSound = pointCaptureStartNegativeSound
        this.pointCaptureStartPositiveSound = pointCaptureStartPositiveSound
        this.pointCaptureStopNegativeSound = pointCaptureStopNegativeSound
        this.pointCaptureStopPositiveSound = pointCaptureStopPositiveSound
        this.pointCapturedNegativeSound = pointCapturedNegativeSound
        this.pointCapturedPositiveSound = pointCapturedPositiveSound
        this.pointNeutralizedNegativeSound = pointNeutralizedNegativeSound
        this.pointNeutralizedPositiveSound = pointNeutralizedPositiveSound
        this.pointScoreDecreasingSound = pointScoreDecreasingSound
        this.pointScoreIncreasingSound = pointScoreIncreasingSound
    }

    /**
     * Appends each field as "name = value" followed by a space, then closes with "]". On an
     * instance with an unset field, it throws at the first unset field it reads instead of
     * returning partial text.
     */
    override fun toString(): String {
        var result = "DominationSounds ["
        result += "pointCaptureStartNegativeSound = $pointCaptureStartNegativeSound "
        result += "pointCaptureStartPositiveSound = $pointCaptureStartPositiveSound "
        result += "pointCaptureStopNegativeSound = $pointCaptureStopNegativeSound "
        result += "pointCaptureStopPositiveSound = $pointCaptureStopPositiveSound "
        result += "pointCapturedNegativeSound = $pointCapturedNegativeSound "
        result += "pointCapturedPositiveSound = $pointCapturedPositiveSound "
        result += "pointNeutralizedNegativeSound = $pointNeutralizedNegativeSound "
        result += "pointNeutralizedPositiveSound = $pointNeutralizedPositiveSound "
        result += "pointScoreDecreasingSound = $pointScoreDecreasingSound "
        result += "pointScoreIncreasingSound = $pointScoreIncreasingSound "
        result += "]"
        return result
    }
}
