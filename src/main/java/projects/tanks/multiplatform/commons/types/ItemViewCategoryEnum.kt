/*
 * Ten item view categories, from WEAPON through INVISIBLE.
 */
package projects.tanks.multiplatform.commons.types

enum class ItemViewCategoryEnum {
    WEAPON,
    ARMOR,
    PAINT,
    INVENTORY,
    KIT,
    SPECIAL,
    GIVEN_PRESENTS,
    RESISTANCE,
    DRONE,
    INVISIBLE
}
