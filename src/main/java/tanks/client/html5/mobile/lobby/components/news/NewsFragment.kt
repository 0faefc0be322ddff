/*
 * Shows the news list and keeps it in sync with the store. The constructor's mapper copies the
 * news list and the user out of the store state into a State value. onCreateView builds the
 * recycler and an adapter primed with the current state. onChange hands each new state to the
 * adapter and redraws every row. MarkNewsAsRead is dispatched whenever the view is created.
 */
package tanks.client.html5.mobile.lobby.components.news

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.section.MarkNewsAsRead
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.R

class NewsFragment : ConnectedFragment<NewsFragment.State>({ gateway, state ->
    State(gateway.state.news.news, gateway.state.user)
}) {

    private lateinit var adapter: NewsAdapter

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.communicator_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.news_recycler_view)

        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true)

        val manager = LinearLayoutManager(activity.applicationContext)
        recyclerView.layoutManager = manager

        // onChange writes to this lateinit field, so it relies on onCreateView having run first.
        adapter =  NewsAdapter(store, activity)
        adapter.state = state
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dispatched on every view creation, so reopening the screen marks the news as read again.
        store.dispatch(MarkNewsAsRead)
    }

    override fun onChange(state: State, oldState: State?) {
        adapter.state = state
        // Rebinds every row rather than diffing old and new state, so each visible description is
        // parsed again.
        adapter.notifyDataSetChanged()
    }

    // Being a data class gives State value equality across its news list and user.
    data class State(val news: List<NewsItemData>, val user: User) : RState
}
