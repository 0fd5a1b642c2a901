package com.dorvalin.freshconnect.conversation

import kotlinx.android.synthetic.main.activity_conversation.*
import io.reactivex.functions.Consumer
class TabFadeObserver(private val activity: ConversationActivity) : Consumer<Float> {

    override fun accept(alpha: Float) {
        activity.circleTabLayout.animate().apply {
            cancel() // in case there is an 'alpha' animation in progress
            // Fades over 200 ms; withLayer keeps a hardware layer only while the fade runs.
            this.alpha(alpha).setDuration(200).withLayer().start()
        }
    }
}
