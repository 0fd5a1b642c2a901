/*
 * Screen showing the app version, using the layout's toolbar as action bar when present and
 * closing on the home button.
 */
package com.dorvalin.freshconnect.appinfo

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.R

class AppInfoActivity : InjectingActivity() {

  override val layoutRes: Int get() {
    return R.layout.appinfo_activity_layout
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A logged-out user returns here, before any view lookups.
    if (!LoginUtils.isLoggedIn(this)) return

    if (findViewById<Toolbar>(R.id.toolbar) != null) {
      setSupportActionBar(findViewById(R.id.toolbar))
    }
    val appVersionTextView = findViewById<TextView>(R.id.appVersion)
    appVersionTextView.text = "1.4.3"
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        return true
      }
    }
    // Items other than home fall through to the default handling.
    return super.onOptionsItemSelected(item)
  }

  companion object
}
