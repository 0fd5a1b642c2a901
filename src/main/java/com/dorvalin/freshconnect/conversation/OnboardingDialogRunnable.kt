/*
 * Shows the onboarding bottom sheet, sized from the activity's coordinator layout. Once the sheet
 * has been laid out, its image is loaded and its button is wired. On dismissal,
 * isFirstTimeSharingIntentShown is set to true, which stops ConversationActivity from posting the
 * sheet again.
 */
package com.dorvalin.freshconnect.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.activity_conversation.*
import kotlinx.android.synthetic.main.dialog_onboarding.view.*
import unnamed.BottomSheetDialog
import unnamed.ImageLoader
import unnamed.R
import unnamed.bottomSheet
import unnamed.inflate
import unnamed.onDismiss

class OnboardingDialogRunnable(private val activity: ConversationActivity, private val conversationActivity: ConversationActivity) : Runnable {
    override fun run() {
        // The dialog takes 80% of the layout's width and 90% of its height; for example, a 1080 by
        // 1920 layout gives 864 by 1728 pixels.
        val dialogWidthInPixels = (activity.conversationCoordinatorLayout.getWidth() * 0.80).toInt()
        val dialogHeightInPixels = (activity.conversationCoordinatorLayout.getHeight() * 0.90).toInt()

        BottomSheetDialog(conversationActivity)
                .inflate(R.layout.dialog_onboarding, true)
                .apply {

                    val contentView = bottomSheet as ViewGroup

                    window?.setLayout(dialogWidthInPixels, dialogHeightInPixels)

                    // The sheet's height becomes MATCH_PARENT, so it fills the sized window
                    // instead of wrapping its content.
                    val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                    contentView.layoutParams = layoutParams

                    contentView.addOnLayoutChangeListener(OnboardingLayoutListener(contentView, this, dialogWidthInPixels, dialogHeightInPixels, this@OnboardingDialogRunnable))

                    onDismiss(OnboardingDismissCallback(dialogWidthInPixels, dialogHeightInPixels, this@OnboardingDialogRunnable))
                }
                .show()
    }

    private class OnboardingDismissCallback(private val dialogWidthInPixels: Int, private val dialogHeightInPixels: Int, private val onBoardingDialogRunnable: OnboardingDialogRunnable) : (BottomSheetDialog) -> Unit {
        override fun invoke(it: BottomSheetDialog) {
            onBoardingDialogRunnable.activity.rxAppPreferenceStore.isFirstTimeSharingIntentShown.set(true)
        }

    }

    private class OnboardingLayoutListener(private val contentView: ViewGroup, private val dialog: BottomSheetDialog, private val dialogWidthInPixels: Int, private val dialogHeightInPixels: Int, private val onBoardingDialogRunnable: OnboardingDialogRunnable) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The listener removes itself on the first layout pass, so the image load and click
            // wiring do not repeat on later layouts.
            v.removeOnLayoutChangeListener(this)
            onBoardingDialogRunnable.activity.imageLoader.loadResourceWithDefaults(R.drawable.chat_opportunity, contentView.onBoardingImageView, ImageLoader.Transformation.Default)
            contentView.onBoardingButton.setOnClickListener { dialog.dismiss() }
        }
    }
}
