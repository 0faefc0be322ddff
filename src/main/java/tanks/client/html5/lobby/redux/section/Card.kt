/*
 * Shop card value identified by its bonus type and category, whose endTime takes no part in
 * equality.
 */
package tanks.client.html5.lobby.redux.section

import java.util.Objects
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

data class Card(
    val type: ShopAbonementBonusTypeEnum,
    val category: ShopCategoryEnum,
    val endTime: Long,
) {
    /**
     * Two cards with the same type and category but different endTime are equal, so a set or map
     * key holds at most one card per type and category.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val card = other as Card
        return type == card.type && category == card.category
    }

    /**
     * Hashes only the two fields that equals compares, so equal cards always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(type, category)
    }
}
