/*
 * Owns a lazily built popup for one MenuBuilder and anchor view. Callback and force-show-icon are
 * kept in fields and forwarded to the popup only if it exists, and getPopup() copies all settings
 * into a new popup, picking a cascading or standard one by screen size. showAt() applies offsets
 * and an epicenter, and the popup's dismissal reaches onDismiss(), which drops the cached popup so
 * the next call builds a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPopupHelper {
    private final Context context;
    private final MenuBuilder menu;
    protected View anchorView;
    private final boolean overflowOnly;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    private MenuPopupBase popup;
    PopupWindow.OnDismissListener dismissListener;
    /**
     * Copied into the popup only when getPopup() builds it; later changes reach only the
     * right-gravity check in showAt().
     */
    protected int gravity = 8388611;
    private MenuPresenter.Callback callback;
    private boolean forceShowIcon;
    /**
     * Set on every popup built here so its dismissal runs onDismiss().
     */
    private final PopupWindow.OnDismissListener internalDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MenuPopupHelper.this.onDismiss();
                }
            };

    public MenuPopupHelper(
            Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
        // Same as the full constructor with popupStyleRes 0.
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(
            Context context,
            MenuBuilder menu,
            View anchorView,
            boolean overflowOnly,
            int popupStyleAttr,
            int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public final void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        // Stored first so a popup built later also gets it; setCallback follows the same pattern.
        if (popup != null) {
            popup.setForceShowIcon(forceShowIcon);
        }
    }

    public final MenuPopupBase getPopup() {
        if (popup == null) {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point displaySize = new Point();

            // API 17 and above read the real display size; older versions fall back to getSize().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(displaySize);
            } else {
                display.getSize(displaySize);
            }

            // Cascading menus only when the smaller screen side is wide enough.
            boolean mTwoPane =
                    Math.min(displaySize.x, displaySize.y)
                            >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            // Example: a 1080x1920 display has smaller side 1080, so a 720px minimum picks
            // CascadingMenuPopup and 1200px picks StandardMenuPopup. Only StandardMenuPopup gets
            // the menu in its constructor, so addMenu() below is what hands it to the cascading
            // one.
            final MenuPopupBase menuPopup =
                    mTwoPane
                            ?
                            new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly)

                            :
                            new StandardMenuPopup(context, menu, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);

            menuPopup.addMenu(menu);
            menuPopup.setOnDismissListener(internalDismissListener);
            menuPopup.setAnchorView(anchorView);
            menuPopup.setCallback(callback);
            menuPopup.setForceShowIcon(forceShowIcon);
            menuPopup.setGravity(gravity);
            // Cached only after every setter ran; later calls return it until onDismiss() clears
            // it.
            popup = menuPopup;
        }
        return popup;
    }

    public final boolean show() {
        if (isShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        showAt(0, 0, false, false);
        return true;
    }

    final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        final MenuPopupBase popup = getPopup();
        popup.setShowTitle(showTitle);

        if (useOffsets) {
            final int hgrav = GravityHelper.getAbsoluteGravity(gravity, ViewHelper.getLayoutDirection(anchorView))
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Example: x 100 with a 40px-wide anchor and right gravity gives offset 60.
            if (hgrav == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }

            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);

            // 48dp square around the given point.
            final float density = context.getResources().getDisplayMetrics().density;
            // Example: density 2.0 gives halfSize 48, so x 60, y 10 yield bounds (12, -38, 108,
            // 58), built from the already shifted x.
            final int halfSize = (int) (48 * density / 2);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        popup.hideProgress();
    }

    public final void dismiss() {
        if (isShowing()) {
            popup.showEmptyState();
        }
    }

    protected void onDismiss() {
        // Cleared before the listener runs, so a listener calling show() gets a newly built popup;
        // an override that skips this keeps the old one cached.
        popup = null;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final boolean isShowing() {
        return popup != null && popup.isListEmpty();
    }

    public final void setCallback(MenuPresenter.Callback cb) {
        callback = cb;
        if (popup != null) {
            popup.setCallback(cb);
        }
    }
}
