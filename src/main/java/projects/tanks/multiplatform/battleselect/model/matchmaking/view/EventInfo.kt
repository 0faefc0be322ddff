/*
 * Holds the display data for a matchmaking event. The no-argument constructor leaves every
 * lateinit field unset, so reading one, or calling toString, throws until all of them are
 * assigned.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.view

import alternativa.resources.types.ImageResource

open class EventInfo {
    lateinit var description: String

    lateinit var icon: ImageResource

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    var minRank = 0

    lateinit var title: String

    lateinit var url: String

    constructor(
        description: String,
        icon: ImageResource,
        minRank: Int,
        title: String,
        url: String
    ) {
        this.description = description
        this.icon = icon
        this.minRank = minRank
        this.title = title
        this.url = url
    }

    constructor()

    override fun toString(): String {
        return "EventInfo [" +
                "description = " + description + " " +
                "icon = " + icon + " " +
                "minRank = " + minRank + " " +
                "title = " + title + " " +
                "url = " + url + " " +
                "]"
    }
}
