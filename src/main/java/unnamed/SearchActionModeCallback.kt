/*
 * Runs a search action mode that shows the activity's search field as the mode's custom view. Each
 * text change becomes a SearchEvent on the event bus, and the tagged SearchFragment is added or
 * removed as the text turns non-empty or empty. Opening the mode posts TabType.GroupsTab and
 * closing it posts TabType.UsersTab. The context must be an AppCompatActivity that also implements
 * HasSearchEditText, because the lazy properties cast it. The text subscription lives in the
 * caller's CompositeDisposable.
 */
package unnamed

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SearchActionModeCallback(private val context: Context, private val eventBus: EventBus, subs: CompositeDisposable, shareAttributes: ShareAttributes = ShareAttributes(), private val actionModeCreated: () -> Unit = {}, private val actionModeDestroyed: () -> Unit = {}) : ActionMode.Callback {

    // init reads this, so the cast runs during construction and fails at once if the context is
    // not HasSearchEditText.
    private val customSearchView: View by lazy {(context as HasSearchEditText).containerView}
    private val inputMethodManager: InputMethodManager by lazy {
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }


    private val supportFragmentManager: FragmentManager by lazy {
        (context as AppCompatActivity).supportFragmentManager
    }

    // Set only between onCreateActionMode and onDestroyActionMode; the text subscription checks it
    // before adding results.
    var actionMode: ActionMode? = null


    init {
        val searchEditText = customSearchView.findViewById<EditText>(R.id.searchEditText)
        // textChanges emits the current text on subscribe, so an empty field removes any leftover
        // results at once. Blank but non-empty text posts no SearchEvent but still adds the
        // fragment.
        RxTextView.textChanges(searchEditText)
            .doOnNext { text ->
                if (!text.isBlank()) eventBus.postEvent(SearchEvent(text.toString()))
            }
            .subscribe { text ->
                val tx = supportFragmentManager.beginTransaction()
                if (text.isNotEmpty()) {

                    // Adds the results fragment only once, and only while the action mode is open.
                    // Later keystrokes reach it through SearchEvent, not by recreating it.
                    if (supportFragmentManager.findFragmentByTag(
                            SearchFragment.fragmentTag) == null &&  actionMode != null) {
                        // Puts the fragment in the container whose id is inputHeight, seeded with
                        // the current text as its start text.
                        tx.add(
                            (context as HasSearchEditText).inputHeight,
                            BaseSearchFragment.withArguments(
                                SearchFragment(),
                                text.toString(),
                                shareAttributes) as SearchFragment,
                            SearchFragment.fragmentTag
                        ) }
                } else {
                    supportFragmentManager.findFragmentByTag(
                        SearchFragment.fragmentTag)?.let { frag ->
                        tx.remove(
                            frag
                        ) }
                }
                // Committed even when nothing was added or removed, for example when text is typed
                // while the mode is closed.
                tx.commit()
            }.addTo(subs)

    }

    // No menu item click is handled here.
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =  false

    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu?): Boolean {
        this.actionMode = actionMode
        actionMode.customView = customSearchView

        actionMode.customView.findViewById<EditText>(R.id.searchEditText).requestFocus()
        // Toggles the soft keyboard so it appears for the newly focused search field.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
        eventBus.postEvent(TabType.GroupsTab)
        actionModeCreated()

        return true
    }

    // Returning false tells the framework the menu was not changed.
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onDestroyActionMode(actionMode: ActionMode) {
        this.actionMode = null
        eventBus.postEvent(TabType.UsersTab)
        // Clear the query and drop the search results shortly after the action mode closes
        actionMode.customView.postDelayed(ActionModeCallbackRunner {
            // Clearing the field also emits empty text to the init subscription, which removes the
            // results fragment as well.
            actionMode.customView.findViewById<EditText>(R.id.searchEditText).text.clear()
            val tx = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentByTag(SearchFragment.fragmentTag)?.let { tx.remove(it) }
            tx.commit()
        }, 200)

        // Runs right away, before the delayed cleanup fires about 200 ms later.
        actionModeDestroyed()
    }

}
