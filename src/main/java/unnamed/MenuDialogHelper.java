/*
 * Links a menu shown in an AlertDialog to its list presenter and to an optional outer callback. A
 * Menu or Back press is tracked from key down to key up, and a completed press closes the menu and
 * dismisses the dialog. Other keys go to the menu's shortcut matching. Dismissing the dialog
 * reports a close to the presenter. The dialog and presenter fields must be set before any events
 * arrive.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.heapanalytics.android.internal.HeapInternal;

/**
 * Handles key, click and dismiss events of a dialog that shows a menu.
 */
final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
    DialogInterface.OnDismissListener, MenuPresenter.Callback {
  MenuBuilder menu;
  AlertDialog dialog;
  ListMenuPresenter presenter;
  private MenuPresenter.Callback callback;

  public MenuDialogHelper(MenuBuilder menu) {
    this.menu = menu;
  }

  @Override
  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
      // Only the first key-down starts tracking; repeats from holding the key are not tracked.
      if (event.getAction() == KeyEvent.ACTION_DOWN
          && event.getRepeatCount() == 0) {
        Window win = dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            if (ds != null) {
              ds.startTracking(event, this);
              return true;
            }
          }
        }
      } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        Window win = dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            // The menu closes only when this key-up ends a press that was tracked; a cancelled or
            // untracked press falls through to shortcut matching.
            if (ds != null && ds.isTracking(event)) {
              menu.close(true);
              dialogInterface.dismiss();
              return true;
            }
          }
        }
      }
    }

    // Menu shortcut matching
    return menu.performShortcut(keyCode, event, 0);
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    presenter.onCloseMenu(menu, true);
  }

  @Override
  public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // The dialog is dismissed when all menus are closing or when the closing menu is this one;
    // another menu closing on its own leaves it open.
    if (allMenusAreClosing || menu == this.menu) {
      if (dialog != null) {
        dialog.dismiss();
      }
    }
    if (callback != null) {
      callback.onCloseMenu(menu, allMenusAreClosing);
    }
  }

  @Override
  public final boolean onOpenSubMenu(MenuBuilder subMenu) {
    // With no callback set, a submenu is reported as not handled.
    if (callback != null) {
      return callback.onOpenSubMenu(subMenu);
    }
    return false;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
    // The clicked position indexes the presenter's adapter, and that item is performed with flags
    // 0.
    menu.performItemAction((MenuItemImpl) presenter.getAdapter().getItem(which), null, 0);
  }
}
