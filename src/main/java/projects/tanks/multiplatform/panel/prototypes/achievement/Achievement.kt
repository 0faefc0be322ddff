/*
 * Three constants with no fields, told apart only by name and order.
 */
package projects.tanks.multiplatform.panel.prototypes.achievement

enum class     Achievement (
        
    )     {
    FIRST_PURCHASE(),
    FIGHT_FIRST_BATTLE(),
    FIRST_REFERRAL(),}
