/*
 * Implements ContextProvider around the Application it is constructed with.
 */
package unnamed

import android.app.Application

class AppContextProvider(private val application: Application)
    : ContextProvider {

}
