/*
 * Collects an email address, checks it as the user types, and asks the view model to send mail to
 * it. Text edits are debounced and matched against Android's email pattern, and the result toggles
 * an error label, an underline colour and the done button. The keyboard Done action and the done
 * button both re-check the current text before dispatching SendMail. The view model's
 * resultLiveData then drives the loading, failure and success views. The close icon, the cancel
 * button and a back press each dismiss the fragment by removing it in a fragment transaction, and
 * every Rx subscription is added to disposables.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.afterTextChangeEvents
import com.jakewharton.rxbinding2.widget.editorActionEvents
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class WhatIsMyDomainFragment : BaseFragment() {

    companion object {
        private val TAG = WhatIsMyDomainFragment::class.java.name
        fun getTag() = TAG
    }

    private val whatIsMyDomainViewModel
        by lazy {
            ViewModelProviders
                    .of(this, viewModelFactory)
                    .get(WhatIsMyDomainViewModel::class.java)
        }

    /**
     * Lazy so requireContext is only reached after the fragment has a context; an earlier call
     * would throw IllegalStateException.
     */
    private val inputMethodManager
        by lazy {
            requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

    override val layoutRes get() = 2131427407

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val domainEmailEditText = requireView().findViewById<EditText>(R.id.domainEmailEditText)

        domainEmailEditText
                .afterTextChangeEvents()
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .map {
                    !TextUtils.isEmpty(it.editable()) &&
                            Patterns.EMAIL_ADDRESS
                                    .matcher(it.editable()!!.trim())
                                    .matches()
                }
                .observeOn(schedulerProvider.mainThread())
                .doOnNext {
                    // INVISIBLE rather than GONE keeps the label's space, so the layout does not
                    // jump as validity flips.
                    requireView()
                            .findViewById<TextView>(R.id.domainEmailErrorTextView)
                            .visibility = if (!it) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                    requireView()
                            .findViewById<View>(R.id.domainBottomLine)
                            .setBackgroundColor(
                                    ContextCompat.getColor(
                                            requireContext(),
                                            if (it) {
                                                2131034226
                                            } else {
                                                2131034221
                                            }
                                    )
                            )

                    // The button is enabled only while the latest debounced check passed.
                    requireView()
                            .findViewById<Button>(R.id.domainDoneButton)
                            .isEnabled = it
                }
                .subscribe()
                .addTo(disposables)

        // Only IME_ACTION_DONE editor actions pass the predicate.
        val editorActions = domainEmailEditText
                .editorActionEvents(Predicate { it.actionId() == EditorInfo.IME_ACTION_DONE })

        val doneButtonClicks = requireView()
                .findViewById<Button>(R.id.domainDoneButton)
                .clicks()

        // This re-validates the text at the moment of the action. The button state can trail the
        // text by the 200 ms debounce, and the keyboard Done action is not gated by the button at
        // all.
        Observable.merge(editorActions, doneButtonClicks)
                .filter {
                    !TextUtils.isEmpty(domainEmailEditText.text) &&
                            Patterns.EMAIL_ADDRESS
                                    .matcher(domainEmailEditText.text!!.trim())
                                    .matches()
                }
                .map { domainEmailEditText.text.toString() }
                .subscribe {
                    // The raw text is sent, not the trimmed value that was validated.
                    whatIsMyDomainViewModel.dispatch(WhatIsMyDomainViewModel.Action.SendMail(it))
                }
                .addTo(disposables)

        val emailSuccessLayout = requireView().findViewById<View>(R.id.emailSuccessLayout)

        val closeImageView = emailSuccessLayout.findViewById<ImageView>(R.id.closeImageView)
        val cancelButton = requireView().findViewById<Button>(R.id.domainCancelButton)

        // Either the close icon inside the success layout or the cancel button dismisses the
        // screen.
        Observable.merge(closeImageView.clicks(),
                cancelButton.clicks())
                .subscribe {
                    requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                            .remove(this)
                            .commit()
                }
                .addTo(disposables)

        // Observation is tied to this fragment's lifecycle. The initial Idle state falls through
        // to the else branch.
        whatIsMyDomainViewModel.resultLiveData.observeNonNull(this@WhatIsMyDomainFragment) {
            when (it) {
                is Resource.Success -> {
                    // On success this hides the keyboard, the dimming overlay and the spinner,
                    // shows the success layout and disables done so the mail is not sent again.
                    inputMethodManager
                            .hideSoftInputFromWindow(
                                    requireView()
                                            .findViewById<EditText>(R.id.domainEmailEditText)
                                            .windowToken, 0
                            )
                    requireView()
                            .findViewById<View>(R.id.alphaView)
                            .visibility = View.GONE
                    requireView()
                            .findViewById<ProgressBar>(R.id.domainLoadingProgressBar)
                            .visibility = View.GONE
                    requireView()
                            .findViewById<View>(R.id.emailSuccessLayout)
                            .visibility = View.VISIBLE
                    requireView()
                            .findViewById<Button>(R.id.domainDoneButton)
                            .isEnabled = false
                }

                is Resource.Loading -> {
                    // Loading clears any earlier error before showing the overlay and spinner.
                    requireView()
                            .findViewById<TextView>(R.id.domainErrorTextView)
                            .visibility = View.GONE
                    requireView()
                            .findViewById<View>(R.id.alphaView)
                            .visibility = View.VISIBLE
                    requireView()
                            .findViewById<ProgressBar>(R.id.domainLoadingProgressBar)
                            .visibility = View.VISIBLE
                }

                is Resource.Failure -> {
                    // On failure the error is logged and shown, and the overlay is removed so the
                    // user can try again.
                    Logger.e(it.throwable, "send mail failed")
                    requireView()
                            .findViewById<TextView>(R.id.domainErrorTextView)
                            .visibility = View.VISIBLE
                    requireView()
                            .findViewById<View>(R.id.alphaView)
                            .visibility = View.GONE
                    requireView()
                            .findViewById<ProgressBar>(R.id.domainLoadingProgressBar)
                            .visibility = View.GONE
                }
                else -> Unit
            }
        }
    }

    /**
     * commit() schedules the removal rather than running it at once. Returning true reports the
     * back press as handled.
     */
    override fun consumeBackPress(): Boolean {
        requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
