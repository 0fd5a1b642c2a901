/*
 * Serves as a pass-through screen for deep links: it hands a VIEW intent's URI and the stored
 * login info to DeepLinkViewModel, waits for parseResult, starts the resulting screen and
 * finishes. Only a Resource.Success result triggers navigation and finish, and other states leave
 * the activity open. Conversation targets are started with HomeActivity beneath them, so going
 * back lands on home.
 */
package com.dorvalin.freshconnect.deepLinkHandler

import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.home.HomeActivity
import com.dorvalin.freshconnect.login.LoginActivity
import unnamed.DeepLinkViewModel
import unnamed.InjectingActivity2
import unnamed.LoginUtils
import unnamed.OpenTarget
import unnamed.Resource
import unnamed.observeNonNull

class DeepLinkHandlerActivity : InjectingActivity2() {

    override val layoutRes get() = R.layout.activity_deep_link_handler

    private val deepLinkHandlerViewModel: DeepLinkViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DeepLinkViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)

        // Registered before the first handleIntent so that the parse result this call produces is
        // observed here.
        deepLinkHandlerViewModel.parseResult.observeNonNull(this, NavigationEventHandler())

        handleIntent(intent)
    }

    /**
     * A link delivered to an instance that is already running is parsed the same way as the first
     * one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // Only VIEW intents carrying a URI are handled; anything else closes the activity
    private fun handleIntent(intent: Intent?) {
        if (intent != null && intent.action == Intent.ACTION_VIEW && intent.data != null) {
            intent.data?.let { deepLinkHandlerViewModel.parseDeepLink(it, LoginUtils.getLoginInfo(this)) }
            return
        }
        finish()
    }

    private inner class NavigationEventHandler : (Resource<OpenTarget>) -> Unit {
        override fun invoke(launchTargetResource: Resource<OpenTarget>) {
            // Resources that are not successes are ignored, so the activity stays open until a
            // success arrives.
            if (launchTargetResource is Resource.Success) {
                val launchTarget = launchTargetResource.data

                when (launchTarget) {
                    is OpenTarget.OpenLogin -> {
                        startActivity(LoginActivity.newIntent(applicationContext, launchTarget.preFillUrl))
                    }
                    is OpenTarget.OpenHome -> {
                        startActivity(HomeActivity.newIntent(applicationContext, launchTarget.openDmFirst, launchTarget.canShowErrorDialog).apply {
                            // Adds no-animation to the flags that newIntent set, so the switch
                            // into home is not animated.
                            flags += Intent.FLAG_ACTIVITY_NO_ANIMATION
                        })
                    }
                    is OpenTarget.OpenConversation -> {
                        openConversation(this@DeepLinkHandlerActivity, launchTarget.conversationId, launchTarget.conversationType, launchTarget.inviteCode)
                    }
                    OpenTarget.OpenNone -> Unit
                }

                // Finishes after every success, OpenNone included, so this screen does not remain
                // behind the launched one.
                finish()
            }
        }
    }

    companion object {
        fun openConversation(activity: DeepLinkHandlerActivity, conversationId: String, type: Long, inviteCode: String?) {
            // Type 2 or 3 opens DirectMessageActivity over a home tagged "dmConversation"; any
            // other type, e.g. 5, opens ConversationActivity over "cmConversation".
            // TaskStackBuilder starts both intents together, so back from the conversation returns
            // to home.
            if (type != 2L && type != 3L) {
                TaskStackBuilder.create(activity.applicationContext)
                    .addNextIntent(HomeActivity.newIntent(activity.applicationContext, "cmConversation"))
                    .addNextIntent(ConversationActivity.createIntent(activity.application, conversationId, ""))
                    .startActivities()
            } else {
                TaskStackBuilder.create(activity.applicationContext)
                    .addNextIntent(HomeActivity.newIntent(activity.applicationContext, "dmConversation"))
                    .addNextIntent(DirectMessageActivity.buildIntent(activity.application, conversationId,
                        conversationType = type, inviteCode = inviteCode))
                    .startActivities()
            }
        }
    }
}
