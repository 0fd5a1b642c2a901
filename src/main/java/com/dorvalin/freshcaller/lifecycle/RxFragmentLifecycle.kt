/*
 * LifecycleEvents for fragments, adding nothing to the base class.
 */
package com.dorvalin.freshcaller.lifecycle

class RxFragmentLifecycle : LifecycleEvents()
