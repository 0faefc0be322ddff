/*
 * Holds the seven sound resources for rugby battle events: ball drop, ball take and goal, each in
 * a negative and a positive form, plus the ball face-off. The empty constructor leaves every
 * lateinit field unset, so all seven must be assigned before any is read. The full constructor
 * sets all of them at once. toString reads every field, so calling it on a partly filled instance
 * throws UninitializedPropertyAccessException.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.rugby

open class RugbySoundFX {
    lateinit var ballDropNegativeSound : alternativa.resources.types.SoundResource

    lateinit var ballDropPositiveSound : alternativa.resources.types.SoundResource

    lateinit var ballFaceOffSound : alternativa.resources.types.SoundResource

    lateinit var ballTakeNegativeSound : alternativa.resources.types.SoundResource

    lateinit var ballTakePositiveSound : alternativa.resources.types.SoundResource

    lateinit var goalNegativeSound : alternativa.resources.types.SoundResource

    lateinit var goalPositiveSound : alternativa.resources.types.SoundResource

    /**
     * Leaves all seven fields uninitialized; reading any field before it is assigned throws.
     */
    constructor() {
    }

    constructor(ballDropNegativeSound : alternativa.resources.types.SoundResource, ballDropPositiveSound : alternativa.resources.types.SoundResource, ballFaceOffSound : alternativa.resources.types.SoundResource, ballTakeNegativeSound : alternativa.resources.types.SoundResource, ballTakePositiveSound : alternativa.resources.types.SoundResource, goalNegativeSound : alternativa.resources.types.SoundResource, goalPositiveSound : alternativa.resources.types.SoundResource) {
        this.ballDropNegativeSound = ballDropNegativeSound
        this.ballDropPositiveSound = ballDropPositiveSound
        this.ballFaceOffSound = ballFaceOffSound
        this.ballTakeNegativeSound = ballTakeNegativeSound
        this.ballTakePositiveSound = ballTakePositiveSound
        this.goalNegativeSound = goalNegativeSound
        this.goalPositiveSound = goalPositiveSound
    }

    /**
     * Builds one line in declaration order, such as "RugbySoundFX [ballDropNegativeSound = x
     * ballDropPositiveSound = y ... ]", with a space left before the closing bracket.
     */
    override fun toString(): String {
        var res = "RugbySoundFX ["
        res += "ballDropNegativeSound" + " = " + ballDropNegativeSound + " "
        res += "ballDropPositiveSound" + " = " + ballDropPositiveSound + " "
        res += "ballFaceOffSound" + " = " + ballFaceOffSound + " "
        res += "ballTakeNegativeSound" + " = " + ballTakeNegativeSound + " "
        res += "ballTakePositiveSound" + " = " + ballTakePositiveSound + " "
        res += "goalNegativeSound" + " = " + goalNegativeSound + " "
        res += "goalPositiveSound" + " = " + goalPositiveSound + " "
        res += "]"
        return res
    }

}
