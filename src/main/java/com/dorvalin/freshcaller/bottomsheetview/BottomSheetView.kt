/*
 * Base for a bottom sheet tied to a lifecycle owner. setup() stores the sheet view and registers
 * this object as an observer, and on the owner's ON_DESTROY the sheet is hidden through behavior
 * and the view reference dropped.
 */
package com.dorvalin.freshcaller.bottomsheetview

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.android.extensions.LayoutContainer

abstract class BottomSheetView<T : View> : LayoutContainer, LifecycleObserver {

  private var isSetUp: Boolean = false

  abstract val behavior: BottomSheetBehavior<T>

  private var sheetView: View? = null

  fun setup(lifecycleOwner: LifecycleOwner, view: View) {
    sheetView = view
    isSetUp = true
    lifecycleOwner.lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun ownerDestroy(lifecycleOwner: LifecycleOwner) {
    // setup() sets the flag before adding the observer, so this throws only when the object was
    // registered without going through setup().
    if (!isSetUp)
      throw IllegalStateException("Did not call setup(). Ensure setup() was " +
          "called before using this class.")

    behavior.state = BottomSheetBehavior.STATE_HIDDEN
    sheetView = null
  }

}
