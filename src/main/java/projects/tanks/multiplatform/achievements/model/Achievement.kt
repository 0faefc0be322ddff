/*
 * Lists the achievement values that the panel model decodes from server calls and constructor
 * data.
 */
package projects.tanks.multiplatform.achievements.model

enum class Achievement {
    FIRST_PURCHASE,
    
    FIGHT_FIRST_BATTLE,
    
    FIRST_REFERRAL
}
