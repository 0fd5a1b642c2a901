/*
 * Shows a MenuBuilder's items in an anchored MenuPopupWindow backed by a MenuAdapter, and acts as
 * that menu's presenter. hideProgress() builds and shows the popup, wiring key, item-click,
 * dismiss, global-layout and attach-state listeners to the anchor. onDismiss() marks the popup
 * dismissed, closes the menu and removes those listeners, after which showing again throws.
 * Submenus open in a new MenuPopupHelper at the same anchor, which takes over the dismiss
 * listener. The measured content width is cached until updateMenuView() invalidates it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.heapanalytics.android.internal.HeapInternal;

final class StandardMenuPopup extends MenuPopupBase implements View.OnKeyListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, MenuPresenter {
    /**
     * Row layout MenuAdapter inflates for each menu item.
     */
    private static final int itemLayoutRes = R.layout.abc_popup_menu_item_layout;
    /**
     * Copied from anchor when the popup is shown; dismissal, layout checks and submenus use this
     * copy, so setAnchorView() after showing does not change it.
     */
    View anchorView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Set only in onDismiss() and never cleared, so a dismissed instance cannot be shown again.
     */
    private boolean dismissed;
    private final Context context;
    private final boolean overflowOnly;
    private final MenuBuilder menu;
    private final MenuAdapter adapter;
    private View anchor;
    final MenuPopupWindow popupWindow;
    private boolean hasHeader;
    private MenuPresenter.Callback callback;
    ViewTreeObserver viewTreeObserver;
    /**
     * Guards itemWidth; updateMenuView() clears it so the next show measures again.
     */
    private boolean measured;
    private final int popupStyleAttr;
    private final int popupStyleRes;
    private int itemWidth;
    private final int maxWidth;
    /**
     * Applied as drop-down gravity and checked for right alignment when placing submenus.
     */
    private int gravity = 0;

    /**
     * While the popup shows and is not modal, hides it if the anchor is gone or hidden, and
     * otherwise calls show() again so it follows the anchor's new layout.
     */
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (StandardMenuPopup.this.isListEmpty() && !StandardMenuPopup.this.popupWindow.modal) {
                View view = StandardMenuPopup.this.anchorView;
                if (view == null || !view.isShown()) {
                    StandardMenuPopup.this.showEmptyState();
                } else {
                    StandardMenuPopup.this.popupWindow.show();
                }
            }
        }
    };
    /**
     * If the anchor leaves its window, removes the global layout listener from a live observer,
     * then unregisters itself. When the stored observer is dead, a new one is fetched from the
     * view.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public final void onViewAttachedToWindow(View v) {
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
            if (StandardMenuPopup.this.viewTreeObserver != null) {
                if (!StandardMenuPopup.this.viewTreeObserver.isAlive()) {
                    StandardMenuPopup.this.viewTreeObserver = v.getViewTreeObserver();
                }
                StandardMenuPopup.this.viewTreeObserver.removeGlobalOnLayoutListener(StandardMenuPopup.this.globalLayoutListener);
            }
            v.removeOnAttachStateChangeListener(this);
        }
    };

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(MenuBuilder context) {
    }

    /**
     * No state is saved, and onRestoreInstanceState() ignores what it gets.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        MenuAdapter menuAdapter = new MenuAdapter(menu, LayoutInflater.from(context), this.overflowOnly, itemLayoutRes);
        this.adapter = menuAdapter;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        Resources res = context.getResources();
        // Width cap is the larger of half the screen width and the dialog width dimension; on a
        // 1080-pixel-wide screen with a 320-pixel dimension it is 540.
        this.maxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchor = anchorView;
        this.popupWindow = new MenuPopupWindow(this.context, this.popupStyleAttr, this.popupStyleRes);
        menu.a(this, context);
    }

    @Override
    public final void setForceShowIcon(boolean forceShow) {
        this.adapter.forceShowIcon = forceShow;
    }

    @Override
    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public final void hideProgress() {
        boolean canShow = true;
        // Already showing: nothing to do
        if (!isListEmpty()) {
            if (!this.dismissed && this.anchor != null) {
                this.anchorView = this.anchor;
                this.popupWindow.setOnDismissListener(this);
                MenuPopupWindow menuPopupWindow = this.popupWindow;
                menuPopupWindow.itemClickListener = this;
                menuPopupWindow.makeModal();
                final View anchor = this.anchorView;
                // Registers the global layout listener only when no observer was stored, so
                // repeated shows do not add it twice; the stored observer is refreshed either way.
                final boolean addGlobalListener = this.viewTreeObserver == null;
                this.viewTreeObserver = anchor.getViewTreeObserver();
                if (addGlobalListener) {
                    this.viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
                }
                anchor.addOnAttachStateChangeListener(this.attachStateListener);
                this.popupWindow.anchorView = anchor;
                this.popupWindow.dropDownGravity = this.gravity;
                // The menu width is measured against maxWidth once and reused until
                // updateMenuView() resets measured.
                if (!this.measured) {
                    this.itemWidth = MenuPopupBase.measureMenuWidth(this.adapter, null, this.context, this.maxWidth);
                    this.measured = true;
                }
                this.popupWindow.setContentWidth(this.itemWidth);
                this.popupWindow.disableInputMethod();
                this.popupWindow.epicenterBounds = this.epicenterBounds;
                // The list view is read right after this first show(); show() runs again below
                // once the adapter is set.
                this.popupWindow.show();
                ListView listView = this.popupWindow.listView;
                listView.setOnKeyListener(this);
                // The header is added only after setShowTitle(true) and when menu.f is non-null.
                // addHeaderView with isSelectable false, plus setEnabled(false), keep it from
                // acting as a menu item.
                if (this.hasHeader && this.menu.f != null) {
                    FrameLayout header = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.abc_popup_menu_header_item_layout, listView, false);
                    TextView textView = (TextView) header.findViewById(android.R.id.title);
                    if (textView != null) {
                        HeapInternal.suppress_android_widget_TextView_setText(textView, this.menu.f);
                    }
                    header.setEnabled(false);
                    listView.addHeaderView(header, null, false);
                }
                this.popupWindow.setAdapter(this.adapter);
                this.popupWindow.show();
            } else {
                canShow = false;
            }
        }
        // Throws IllegalStateException when the popup was dismissed earlier or no anchor was
        // given.
        if (!canShow) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }

    @Override
    public final void showEmptyState() {
        // Dismisses only while the popup is showing and not yet dismissed, so repeat calls do
        // nothing.
        if (isListEmpty()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public final boolean isListEmpty() {
        // True while not dismissed and the underlying PopupWindow is showing; hideProgress() and
        // the layout listener use it as the is-showing check.
        return !this.dismissed && this.popupWindow.popup.isShowing();
    }

    @Override
    public final void onDismiss() {
        // Set first, so isListEmpty() already reports false while the menu closes and listeners
        // run.
        this.dismissed = true;
        this.menu.close();
        if (this.viewTreeObserver != null) {
            // A dead observer cannot remove listeners, so a live one is taken from the anchor.
            if (!this.viewTreeObserver.isAlive()) {
                this.viewTreeObserver = this.anchorView.getViewTreeObserver();
            }
            this.viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.viewTreeObserver = null;
        }
        this.anchorView.removeOnAttachStateChangeListener(this.attachStateListener);
        // The external listener runs last, after cleanup; it is null when a submenu took it over.
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        // Menu contents changed, so the cached width is dropped and the list rebuilt.
        this.measured = false;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setCallback(MenuPresenter.Callback cb) {
        this.callback = cb;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (subMenu.hasVisibleItems()) {
            MenuPopupHelper menuPopupHelper = new MenuPopupHelper(this.context, subMenu, this.anchorView, this.overflowOnly, this.popupStyleAttr, this.popupStyleRes);
            menuPopupHelper.setPresenterCallback(this.callback);
            menuPopupHelper.setForceShowIcon(MenuPopupBase.shouldForceShowIcon(subMenu));
            // The dismiss listener moves to the submenu helper and is cleared here, so this
            // popup's onDismiss() no longer calls it.
            menuPopupHelper.onDismissListener = this.dismissListener;
            this.dismissListener = null;
            this.menu.a(false);
            // The submenu starts at this popup's offsets; with right gravity, an offset of 0 and
            // an anchor 200 pixels wide become 200.
            int horizontalOffset = this.popupWindow.horizontalOffset;
            int verticalOffset = this.popupWindow.getVerticalOffset();
            // Right-aligned popups open the submenu from the anchor's right edge
            if ((Gravity.getAbsoluteGravity(this.gravity, ViewCompat.getLayoutDirection(this.anchor)) & 7) == 5) {
                horizontalOffset += this.anchor.getWidth();
            }
            boolean shown;
            // A helper that is already showing counts as success. Otherwise it shows only if the
            // helper has an anchor view, and false is returned when it has none.
            if (!menuPopupHelper.isShowing()) {
                if (menuPopupHelper.anchorView == null) {
                    shown = false;
                } else {
                    menuPopupHelper.showPopup(horizontalOffset, verticalOffset, true, true);
                    shown = true;
                }
            } else {
                shown = true;
            }
            if (shown) {
                if (this.callback != null) {
                    this.callback.onOpenSubMenu(subMenu);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only this popup's own menu triggers dismissal and the callback.
        if (menu != this.menu) {
            return;
        }
        showEmptyState();
        MenuPresenter.Callback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the menu key is handled (action 1 is KeyEvent.ACTION_UP, key code 82
        // is KEYCODE_MENU); it dismisses the popup and consumes the event.
        if (event.getAction() != 1 || keyCode != 82) {
            return false;
        }
        showEmptyState();
        return true;
    }

    @Override
    public final void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public final ListView getListView() {
        return this.popupWindow.listView;
    }

    @Override
    public final void setHorizontalOffset(int x) {
        this.popupWindow.horizontalOffset = x;
    }

    @Override
    public final void setVerticalOffset(int y) {
        this.popupWindow.setVerticalOffset(y);
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.hasHeader = showTitle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
    }
}
