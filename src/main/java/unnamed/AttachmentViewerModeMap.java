/*
 * Maps each OpenMode ordinal to a case number so a switch can index by ordinal: gallery 1, camera
 * 2, none 3.
 */
package unnamed;

import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity;

public final class AttachmentViewerModeMap {
    /**
     * Sized to the enum, so any constant not assigned below maps to 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AttachmentsViewerActivity.OpenMode.values().length];

    static {
        $EnumSwitchMapping$0[AttachmentsViewerActivity.OpenMode.MODE_GALLERY.ordinal()] = 1;
        $EnumSwitchMapping$0[AttachmentsViewerActivity.OpenMode.MODE_CAMERA.ordinal()] = 2;
        $EnumSwitchMapping$0[AttachmentsViewerActivity.OpenMode.MODE_NONE.ordinal()] = 3;
    }
}
