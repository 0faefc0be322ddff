/*
 * Lists the two kinds a quest category can take: SPECIAL or CHALLENGE.
 */
package projects.tanks.multiplatform.panel.model.questcategory

enum class QuestCategoryTypeEnum {
    SPECIAL,
    CHALLENGE
}
