/*
 * Builds a header for one shop category: on construction it inflates its layout into itself, sets
 * the name and description text, and takes GridLayout params that span a full row. Only categoryId
 * is kept as a property.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import tanks.client.html5.mobile.lobby.components.R

class ShopCategoryDescription(categoryName: String, categoryDescription: String,
    val categoryId: Long, context: Context) : ConstraintLayout(context, null) {
  init {
    initializeViews(categoryName, categoryDescription, context)
  }

  private fun initializeViews(categoryName: String, categoryDescription: String, context: Context) {
    val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // With this as root, the layout is attached to this view and returned as root, so the lookups
    // below search this view.
    val view = inflater.inflate(R.layout.shop_category_description, this)

    view.findViewById<TextView>(R.id.shop_categories_name).text = categoryName
    view.findViewById<TextView>(R.id.shop_categories_description).text = categoryDescription

    // Spans all three columns of the parent grid
    val layoutParams = GridLayout.LayoutParams()
    layoutParams.columnSpec = GridLayout.spec(0, 3)
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    this.layoutParams = layoutParams
  }
}
