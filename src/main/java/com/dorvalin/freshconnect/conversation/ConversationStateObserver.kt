/*
 * Handles the context-id Resource from ConversationViewModel. On Success, resource.data is written
 * into the toolbar subtitle using the title_toolbar_subtitle format. On Failure, the error is
 * logged, and every other state is ignored.
 */
package com.dorvalin.freshconnect.conversation

import kotlinx.android.synthetic.main.activity_conversation.view.*
import unnamed.R
import unnamed.Resource
import unnamed.Logger

class ConversationStateObserver(private val activity: ConversationActivity) : (Resource<Any>) -> Unit {
    override fun invoke(resource: Resource<Any>) {
        when (resource) {
            is Resource.Success -> {
                activity.toolbar.toolbarSubTitle.text = activity.getString(R.string.title_toolbar_subtitle, resource.data)
            }
            is Resource.Failure -> {
                Logger.e(resource.throwable, "getting contextId failed")
            }
            else -> {}
        }
    }
}
