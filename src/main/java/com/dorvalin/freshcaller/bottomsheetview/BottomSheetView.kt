package com.dorvalin.freshcaller.bottomsheetview

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.AppLifecycle
import unnamed.HandlesLifecycleEvent
import kotlinx.android.extensions.LayoutContainer
import unnamed.LifecycleListener
import unnamed.SettingsStore

abstract class BottomSheetView<T : View> : LayoutContainer, LifecycleListener {

  private var isSetUp: Boolean = false

  abstract val behavior: BottomSheetBehavior<T>

  private var sheetView: View? = null

  @HandlesLifecycleEvent(AppLifecycle.Event.ON_DESTROY)
  fun ownerDestroy(lifecycleOwner: SettingsStore) {
    // Destroying before setup() is a usage error, so this fails fast instead of touching behavior.
    if (!isSetUp)
      throw IllegalStateException("Did not call setup(). Ensure setup() was " +
          "called before using this class.")

    behavior.b(5)
    // Drops the view reference so the sheet view is not held after its owner is destroyed.
    sheetView = null
  }

}
