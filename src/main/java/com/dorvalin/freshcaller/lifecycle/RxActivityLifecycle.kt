/*
 * LifecycleEvents for activities, adding nothing to the base class.
 */
package com.dorvalin.freshcaller.lifecycle

class RxActivityLifecycle : LifecycleEvents()
