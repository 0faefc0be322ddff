/*
 * Carries the data that DroppableGoldItemModelBase registers as its constructor codec type: one
 * boolean flag, false by default; toString yields e.g. "DroppableGoldItemCC
 * [showDroppableGoldAuthor = true ]".
 */
package projects.tanks.multiplatform.garage.models.item.droppablegold

class DroppableGoldItemCC {
    var showDroppableGoldAuthor: Boolean = false

    constructor() {}
    constructor(showDroppableGoldAuthor: Boolean) {
        this.showDroppableGoldAuthor = showDroppableGoldAuthor
    }

    public override fun toString(): String {
        val s: String = "DroppableGoldItemCC [showDroppableGoldAuthor = " + this.showDroppableGoldAuthor + " "
        return s + "]"
    }
}
