/*
 * An invisible placeholder view, configured from XML attributes, finds the on-screen view that a
 * tutorial hint should point at and reports it through a callback. While attached it stays
 * registered with the hint's UI from TutorialHintService. Setting a callback resolves the target:
 * a view found by resource id under the parent, or, when that view is a RecyclerView and a child
 * tag is given, a shown child with a matching tag. Later layout changes of the target, scrolling,
 * and child attach or detach in the RecyclerView report the current target again, or null.
 */
package tanks.client.html5.mobile.lobby.components.tutorial

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import tanks.client.html5.lobby.redux.tutorialHints.TutorialHint
import tanks.client.html5.mobile.lobby.components.R

class TutorialElement : View {

    private lateinit var hint: TutorialHint
    var targetViewID: Int? = null
        private set
    private var childTag: String? = null

    // A single instance, so that it can be removed again from the view it was added to
    private val layoutChangeListener = View.OnLayoutChangeListener(::onTargetViewLayoutChange)

    /**
     * Every assignment moves the layout listener from the old view to the new one and reports the
     * new value, including null, to the callback.
     */
    private var targetView: View? = null
        set(value) {
            if (field != null) {
                field?.removeOnLayoutChangeListener(layoutChangeListener)
            }
            field = value
            field?.addOnLayoutChangeListener(layoutChangeListener)
            onViewUpdatedCallback?.invoke(targetView)
        }
    private var recyclerView: RecyclerView? = null


    private fun onTargetViewLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // A view that is no longer the target removes the listener itself instead of reporting.
        if(view != targetView){
            view.removeOnLayoutChangeListener(layoutChangeListener)
        } else {
            onViewUpdatedCallback?.invoke(targetView)
        }
    }

    // The element can only be created from XML, it needs its attributes
    constructor(context: Context) : super(context) {
        throw UnsupportedOperationException()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) {
        // The element is hidden and draws nothing; it only carries configuration.
        visibility = View.GONE
        setWillNotDraw(true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TutorialElement, defStyleAttr, defStyleRes)
        val hintId = typedArray.getInteger(R.styleable.TutorialElement_hintId, -1)
        // first throws if no hint has this id, including when the attribute is missing and -1 is
        // read.
        hint = TutorialHint.values().first { it.id == hintId }
        targetViewID = typedArray.getResourceId(R.styleable.TutorialElement_uiElement, 0)
        childTag = typedArray.getString(R.styleable.TutorialElement_childTag)
        // The TypedArray must be recycled once all attributes are read.
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TutorialHintService.getHintUI(hint).register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TutorialHintService.getHintUI(hint).unregister(this)
        // Null is reported before clearing, so the receiver stops using the old target.
        onViewUpdatedCallback?.invoke(null)
        clearOnViewUpdatedCallback()
    }

    fun getElementView(): View? {
        val _parent = parent
        val _targetViewID = targetViewID
        // The search covers the parent's whole subtree, so the target may be a sibling or nested
        // inside one; without a View parent the result is null.
        return if(_parent is View && _targetViewID != null) _parent.findViewById(_targetViewID) else null
    }





    /**
     * One object serves as both scroll listener and child-attach listener, so the same reference
     * removes both registrations.
     */
    private val recycleViewListener = object : RecyclerView.OnScrollListener(), RecyclerView.OnChildAttachStateChangeListener {
        private fun onChange() {
            // Scroll events report only an existing target, while the targetView setter also
            // reports null.
            targetView?.let { onViewUpdatedCallback?.invoke(it) }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            if(view == targetView) targetView = null
        }

        override fun onChildViewAttachedToWindow(view: View) {
            if (view.isViewTarget()) {
                targetView = view
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            onChange()
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            onChange()
        }
    }

    private fun View.isViewTarget(): Boolean {
        // A null childTag never matches, so without the attribute no child counts as a target.
        return childTag != null && childTag == tag
    }

    private fun clearRecycleViewListeners() {
        recyclerView?.removeOnChildAttachStateChangeListener(recycleViewListener)
        recyclerView?.removeOnScrollListener(recycleViewListener)
    }

    private var onViewUpdatedCallback: ((View?) -> Unit)? = null
    fun setOnViewUpdatedCallback(callback: (View?) -> Unit) {
        onViewUpdatedCallback = callback
        // The targetView setter invokes the new callback once, with the resolved view or null.
        findTargetView()
    }

    fun clearOnViewUpdatedCallback() {
        clearRecycleViewListeners()
        // The callback is dropped before targetView is reset, so the reset removes the layout
        // listener without reporting.
        onViewUpdatedCallback = null
        targetView = null
    }

    private fun findInRecycleView(recycleView: RecyclerView): View? {
        // Listeners on any earlier RecyclerView are removed first, so no listener is registered
        // twice.
        clearRecycleViewListeners()

        var result: View? = null
        recyclerView = recycleView
        recycleView.addOnChildAttachStateChangeListener(recycleViewListener)
        recycleView.addOnScrollListener(recycleViewListener)

        for (i in 0 until recycleView.childCount) {
            val child = recycleView.getChildAt(i)
            // The last shown match wins; if none is shown yet, the attach listener sets the target
            // when a matching child appears.
            if (child.isViewTarget() && child.isShown) {
                result = child
            }
        }
        return result
    }

    private fun findTargetView() {
        val elementView = getElementView()
        targetView = if (elementView != null) {
            // With a null or empty childTag, the RecyclerView itself becomes the target.
            if (elementView is RecyclerView && !childTag.isNullOrEmpty()) {
                findInRecycleView(elementView)
            } else {
                elementView
            }
        } else null
    }
}
