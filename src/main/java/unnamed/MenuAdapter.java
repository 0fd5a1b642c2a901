/*
 * BaseAdapter that shows a MenuBuilder's non-action items or its visible items, and leaves out the
 * menu's expanded item. syncExpandedIndex finds the slot of that item. getCount and getItem skip
 * that slot, so positions after it shift by one. Each row is a ListMenuItemView that also
 * implements MenuItemView.Bindable. A group divider appears where the group id changes from the
 * row above.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
  /**
   * When true, every count and lookup uses getNonActionItems; when false, they use
   * getVisibleItems.
   */
  private final boolean nonActionItemsOnly;
  private final LayoutInflater inflater;
  private final int itemLayoutRes;
  public MenuBuilder menu;
  boolean forceShowIcon;
  /**
   * Position of the expanded item within the non-action list, or -1 when no item is expanded.
   */
  private int expandedIndex = -1;

  public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean nonActionItemsOnly,
      int itemLayoutRes) {
    this.nonActionItemsOnly = nonActionItemsOnly;
    this.inflater = inflater;
    this.menu = menu;
    this.itemLayoutRes = itemLayoutRes;
    syncExpandedIndex();
  }

  @Override public final int getCount() {
    ArrayList<MenuItemImpl> items =
        nonActionItemsOnly ? menu.getNonActionItems() : menu.getVisibleItems();
    if (expandedIndex < 0) {
      return items.size();
    }
    // The expanded item's slot is hidden. For example, 5 items with one expanded report a count of
    // 4.
    return items.size() - 1;
  }

  @Override public final MenuItemImpl getItem(int position) {
    ArrayList<MenuItemImpl> items =
        nonActionItemsOnly ? menu.getNonActionItems() : menu.getVisibleItems();
    // Positions at or after the hidden slot read one further. With expandedIndex 2, position 2
    // reads list index 3, while positions 0 and 1 are unchanged.
    if (expandedIndex >= 0 && position >= expandedIndex) {
      position++;
    }
    return items.get(position);
  }

  @Override public final long getItemId(int position) {
    // Since a menu item's ID is optional, we'll use the position as an
    // ID for the item in the AdapterView
    return position;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    if (convertView == null) {
      itemView = inflater.inflate(itemLayoutRes, parent, false);
    }

    int currGroupId = getItem(position).getGroupId();
    // The first row compares against itself, so it never gets a divider.
    int previousGroupId = position - 1 >= 0 ? getItem(position - 1).getGroupId() : currGroupId;
    ListMenuItemView itemView1 = (ListMenuItemView) itemView;
    itemView1.setGroupDividerEnabled(
        menu.isGroupDividerEnabled() && currGroupId != previousGroupId);

    // The inflated view must be a ListMenuItemView that also implements Bindable; otherwise these
    // casts throw ClassCastException.
    MenuItemView.Bindable itemView2 = (MenuItemView.Bindable) itemView;
    if (forceShowIcon) {
      itemView1.setForceShowIcon(true);
    }
    itemView2.setItemData(getItem(position));

    return itemView;
  }

  private void syncExpandedIndex() {
    MenuItemImpl expandedItem = menu.getExpandedItem();
    if (expandedItem != null) {
      ArrayList<MenuItemImpl> items = menu.getNonActionItems();
      final int count = items.size();
      for (int i = 0; i < count; i++) {
        MenuItemImpl item = items.get(i);
        if (item == expandedItem) {
          expandedIndex = i;
          return;
        }
      }
    }
    expandedIndex = -1;
  }

  @Override public final void notifyDataSetChanged() {
    // The slot is recomputed before observers are notified, so their next getCount and getItem
    // calls already skip the current expanded item.
    syncExpandedIndex();
    super.notifyDataSetChanged();
  }
}
