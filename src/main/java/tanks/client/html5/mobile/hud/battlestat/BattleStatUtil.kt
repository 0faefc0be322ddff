/*
 * Matches a table's row views to the size of a stat list, and turns a Boolean into an Android
 * visibility value.
 */
package tanks.client.html5.mobile.hud.battlestat

import android.content.Context
import android.view.View
import android.widget.TableLayout
import projects.tanks.multiplatform.battleservice.model.statistics.UserStat

internal fun validateRowsCount(table: TableLayout, rows: MutableList<UserTableRow>, items: List<UserStat>, context: Context) {
    // At most one count is positive, and repeat skips zero or negative counts: 5 items and 3 rows
    // adds 2 rows, while 3 items and 5 rows removes 2 from the end.
    val addCount = (items.size - rows.size)
    val removeCount = (rows.size - items.size)

    repeat(addCount) {
        val row = UserTableRow(context)
        rows += row
        table.addView(row)
    }

    repeat(removeCount) {
        table.removeView(rows.removeAt(rows.lastIndex))
    }
}

internal fun Boolean.toVisibility(ifTrue: Int = View.VISIBLE, ifFalse: Int = View.GONE) =
        if (!this) ifFalse else ifTrue
