package projects.tanks.multiplatform.panel.model.weeklyquest.showing

import alternativa.resources.types.ImageResource
import alternativa.types.zeroInt64

/**
 * After the no-argument constructor, itemImage and name remain uninitialised lateinit properties,
 * and reading them throws until they are assigned.
 */
open class RewardItemToShow() {

    var count: Int = 0

    private var rewardObjectId: Long = zeroInt64

    //region Attributes
    lateinit var itemImage: ImageResource

    lateinit var name: String

    /**
     * Constructs a RewardItemToShow
     * @param count the count
     * @param itemImage the itemImage
     * @param name the name
     * @param rewardObjectId the rewardObjectId
     */
    constructor(count: Int, itemImage: ImageResource, name: String, rewardObjectId: Long): this() {
        this.count = count
        this.itemImage = itemImage
        this.name = name
        this.rewardObjectId = rewardObjectId
    }

    //endregion Attributes
    /**
     * Server object identifier of item, which will be displayed as a reward.
     * @returns the rewardObjectId variable
     */
    fun getRewardObjectId(): Long {
        return rewardObjectId
    }

    /**
     * Server object identifier of item, which will be displayed as a reward.
     * @param rewardObjectId the rewardObjectId variable to set
     */
    fun setRewardObjectId(rewardObjectId: Long) {
        this.rewardObjectId = rewardObjectId
    }


    /**
     * Throws if itemImage or name was never assigned, because both are read here.
     */
    override fun toString(): String {
        var str = "RewardItemToShow [" +
                "count = " + count + " " +
                "itemImage = " + itemImage + " " +
                "name = " + name + " " +
                "rewardObjectId = " + rewardObjectId + " " +
                 "]"
        return str
    }
}
