// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout fragment_dm_battle_stat
// (the plugin is gone from Kotlin): each property looks its view up by id under the receiver.
package kotlinx.android.synthetic.main.fragment_dm_battle_stat.view

import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import projects.tanks.battlefield.hud.R

val View.dm_map_name: TextView get() = findViewById(R.id.dm_map_name)
val View.dm_table: TableLayout get() = findViewById(R.id.dm_table)
val View.reward_column: View get() = findViewById(R.id.reward_column)
