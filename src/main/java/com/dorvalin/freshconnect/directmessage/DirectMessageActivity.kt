/*
 * Shows a single conversation screen whose parameters arrive as Intent extras written by the
 * companion factory. Each extra is read lazily, on first access after the activity has its intent.
 * onCreate stops early for a logged-out user; otherwise it sets up the toolbar, which it decorates
 * from the title only when the conversation id is blank. It then picks one of two MessagesFragment
 * overloads, attaches the fragment only on first creation, and passes each non-null status from
 * the view model to the no-network banner's gone function.
 */
package com.dorvalin.freshconnect.directmessage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.placeholderletterview.PlaceholderLetterView
import unnamed.ContextualConversationFragment
import unnamed.DefaultViewModel
import unnamed.InjectingActivity
import unnamed.MessagesFragment
import unnamed.LoginUtils
import unnamed.R
import unnamed.ShareAttributes
import unnamed.ToolbarHost
import unnamed.getAvatarColor
import unnamed.gone
import unnamed.observeNonNull

internal class DirectMessageActivity : InjectingActivity(), ToolbarHost {

        companion object {
            /**
             * conversationType has no default, so every caller must pass it. The other parameters
             * default to an empty title and user list, a new ShareAttributes and a null invite
             * code.
             */
            fun buildIntent(
                context: Context,
                conversationId: String,
                title: String = "",
                userIdList: String = "",
                conversationType: Long,
                shareAttributes: ShareAttributes = ShareAttributes(),
                inviteCode: String? = null
            ): Intent {
                return buildIntentInternal(
                    context,
                    conversationId,
                    title,
                    userIdList,
                    conversationType,
                    shareAttributes,
                    inviteCode
                )
            }

            @SuppressWarnings("LongParameterList")
            private fun buildIntentInternal(
                context: Context,
                conversationId: String,
                title: String,
                userIdList: String,
                conversationType: Long,
                shareAttributes: ShareAttributes,
                inviteCode: String?
            ): Intent {
                // These extra keys must match the keys read by the lazy properties below; renaming
                // one side alone makes the lookup miss.
                return Intent(context, DirectMessageActivity::class.java).apply {
                    putExtra("conversationId", conversationId)
                    putExtra("title", title)
                    putExtra("userIdList", userIdList)
                    putExtra("conversationType", conversationType)
                    putExtra("shareAttributes", shareAttributes)
                    putExtra("inviteCode", inviteCode)
                }
            }
        }

        override val toolbar: Toolbar by lazy {
            findViewById<Toolbar>(R.id.dmToolbar)
        }

        override val contentView: View by lazy {
            findViewById<CoordinatorLayout>(R.id.directMessageCoordinatorLayout)
        }

        private val conversationId: String by lazy {
            intent.getStringExtra("conversationId")
        }

        private val title: String by lazy {
            intent.getStringExtra("title")
        }

        private val userIdList: String by lazy {
            intent.getStringExtra("userIdList")
        }

        private val conversationType: Long by lazy {
            // Falls back to 2 when the extra is absent, which is the type onCreate decorates with
            // a letter placeholder.
            intent.getLongExtra("conversationType", 2L)
        }

        private val shareAttributes: ShareAttributes by lazy {
            intent.getParcelableExtra<ShareAttributes>("shareAttributes")
        }

        private val inviteCode: String? by lazy {
            intent.getStringExtra("inviteCode")
        }

        /**
         * Built with the inherited viewModelFactory and scoped to this activity, so the same
         * instance is returned across configuration changes.
         */
        private val directMessageViewModel: DefaultViewModel by lazy {
            ViewModelProviders.of(this, viewModelFactory).get(DefaultViewModel::class.java)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme runs before super.onCreate so the theme is in place before any view is
            // created.
            setTheme(2131689679)
            super.onCreate(savedInstanceState)

            // Returning here skips the toolbar, the fragment and the observer entirely.
            if (!LoginUtils.isLoggedIn(this)) {
                return
            }

            setSupportActionBar(findViewById<Toolbar>(R.id.dmToolbar))
            // A blank or whitespace-only id takes this path. Type 2 shows a letter placeholder and
            // type 3 an avatar image, both colored from the title; other types get no extra
            // decoration.
            if (conversationId.isBlank()) {
                val customTitle = findViewById<Toolbar>(R.id.dmToolbar).findViewById<TextView>(R.id.toolbarTitle)
                customTitle.text = title
                if (conversationType == 2L) {
                    val toolbarPlaceholderView = toolbar.findViewById<PlaceholderLetterView>(R.id.toolbarPlaceholder)
                    toolbarPlaceholderView.visibility = View.VISIBLE
                    toolbarPlaceholderView.setPlaceHolderFromCharSequence(title)
                    toolbarPlaceholderView.setColors(Color.parseColor(getAvatarColor(title)), ContextCompat.getColor(applicationContext, 2131034144))
                } else if (conversationType == 3L) {
                    // The avatar's background must be a GradientDrawable, or the cast below
                    // throws.
                    val toolbarAvatarImage = toolbar.findViewById<ImageView>(R.id.toolbarAvatarImage)
                    toolbarAvatarImage.visibility = View.VISIBLE
                    (toolbarAvatarImage.background as GradientDrawable).setColor(Color.parseColor(getAvatarColor(title)))
                }
            }
            supportActionBar?.let {
                it.show()
            }

            // A non-blank id selects the overload taking the invite code. A blank id passes
            // userIdList and title instead, so inviteCode is not used then.
            val conversationFragment = if (!conversationId.isBlank()) {
                MessagesFragment.newInstance(
                    conversationId,
                    conversationType,
                    inviteCode,
                    shareAttributes
                )
            } else {
                MessagesFragment.newInstance(
                    conversationId,
                    userIdList,
                    title,
                    conversationType,
                    shareAttributes
                )
            }
            // On recreation the fragment manager restores the existing fragment, so replacing
            // again would add a second copy; the fragment built above is then simply dropped. The
            // tag lets it be looked up later.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(
                    R.id.messagesListFragmentContainer,
                    conversationFragment,
                    ContextualConversationFragment.className
                ).commit()
            }

            val noNetworkBanner = findViewById<View>(R.id.stateNoNetwork)
            directMessageViewModel.statusLiveData.observeNonNull(this, noNetworkBanner::gone)
        }

        /**
         * The getter returns the same fixed resource id on every read.
         */
        override val layoutRes: Int get() = 2131427369

    }
