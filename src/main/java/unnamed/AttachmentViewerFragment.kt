/*
 * Shows one image full-screen. The companion invoke stores the URI in the arguments bundle under
 * "imageUri", and the lazy imageUri reads it back, so the value survives fragment recreation.
 * onViewCreated loads it with the injected imageLoader. That lateinit field must be set before
 * this point, or accessing it throws.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.item_attachment_viewer_full_screen.*

class AttachmentViewerFragment : InjectingFragment() {

    private val imageUri: Uri? by lazy {
        arguments?.getParcelable<Uri>("imageUri")
    }

    companion object {
        operator fun invoke(imageUri: Uri): AttachmentViewerFragment {
            return AttachmentViewerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("imageUri", imageUri)
                }
            }
        }
    }

    override val layoutRes = R.layout.item_attachment_viewer_full_screen

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageLoader.loadUriIntoImageView(
            uri = imageUri,
            imageView = attachmentViewerImageView
        )
    }
}
