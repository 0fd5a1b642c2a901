package com.dorvalin.freshconnect.messages

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.appinfo.AppInfoActivity
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.dorvalin.freshconnect.directmessage.DirectMessageActivity
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.ConversationFeedViewModel
import unnamed.DirectConversationViewModel
import unnamed.MessagesFragment
import unnamed.R

/**
 * Signs in as [email] and does what the home screen does before a conversation is opened: the
 * account load (users) and the first page of both conversation lists.
 */
fun signInWithLists(email: String = "alice@acme.example") {
    signIn(email)
    val service = Robolectric.buildService(InitPayloadIntentService::class.java).create().get()
    ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleWork", ClassParameter.from(Intent::class.java, Intent()))
    val screen = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
    val feed = ViewModelProviders.of(screen, screen.viewModelFactory).get(ConversationFeedViewModel::class.java)
    val direct = ViewModelProviders.of(screen, screen.viewModelFactory).get(DirectConversationViewModel::class.java)
    val contextual = feed.conversationStream.pagedList.apply { observeForever { } }
    val dms = direct.conversations.pagedList.apply { observeForever { } }
    feed.dispatch(ConversationFeedViewModel.UiAction.Refresh)
    direct.dispatch(DirectConversationViewModel.Action.RefreshAction)
    awaitUntil("the conversation lists") { !contextual.value.isNullOrEmpty() && !dms.value.isNullOrEmpty() }
}

/** The messages page of a screen once its view exists. */
fun FragmentActivity.messagesPage(): MessagesFragment {
    awaitUntil("the messages page") { supportFragmentManager.fragments.any { it is MessagesFragment && it.view != null } }
    return supportFragmentManager.fragments.first { it is MessagesFragment } as MessagesFragment
}

/** Opens a group (type 1) conversation as its list row does. */
fun openGroup(id: String, title: String): MessagesFragment =
    Robolectric.buildActivity(ConversationActivity::class.java, ConversationActivity.createIntent(app(), id, title)).setup().get().messagesPage()

fun MessagesFragment.list() = findCachedView(R.id.messagesRecyclerView) as RecyclerView

fun MessagesFragment.awaitLoaded(text: String) = awaitUntil("the messages") { shownTexts().contains(text) }

/** The dialog on screen, if one is. */
fun latestShowing(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** The texts the message rows show, newest first (the list is reversed). */
fun MessagesFragment.shownTexts(): List<String> = list().let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }.flatMap { texts(it) }
}

fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Opens a DM or group (types 2 and 3), or a new one when [id] is blank, as the app's lists and pickers do. */
fun openDirect(id: String, type: Long, title: String = "", userIds: String = "", inviteCode: String? = null): MessagesFragment =
    Robolectric.buildActivity(DirectMessageActivity::class.java,
        DirectMessageActivity.buildIntent(app(), id, title, userIds, type, inviteCode = inviteCode)).setup().get().messagesPage()

/** Types [text] into the input and taps send. */
fun MessagesFragment.send(text: String) {
    (findCachedView(R.id.messageEditText) as EditText).setText(text)
    findCachedView(R.id.sendMessage)!!.performClick()
}

/** The row showing [text] (the oldest one when several show it, as a reply shows its original's text). */
fun MessagesFragment.rowOf(text: String): View? = list().let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }.filter { texts(it).contains(text) }.maxByOrNull { list.getChildAdapterPosition(it) }
}
