package com.fenvaza.mallcomm;

import com.mallcommapp.simon.R;

/**
 * Holder of the toolbar/menu actions. {@link RefreshAction} names each entry of
 * R.menu.menu_dashboard; MainActivity shows them per fragment and forwards them to the current
 * fragment, fragments post them over the EventBus to have the action bar refreshed.
 */
public final class ActionType {

    private ActionType() {
    }

    public enum RefreshAction {
        Search(R.id.action_search),
        Refresh(R.id.action_refresh),
        MoreMenu(R.id.action_more_menu),
        Share(R.id.action_share),
        Document(R.id.action_document),
        Orders(R.id.action_orders),
        Notifications(R.id.action_notifications),
        Done(R.id.action_done),
        Cancel(R.id.action_cancel);

        private final int menuId;

        RefreshAction(int menuId) {
            this.menuId = menuId;
        }

        /**
         * Id of the menu item of this action in R.menu.menu_dashboard.
         */
        public int getMenuId() {
            return menuId;
        }

        /**
         * @return the action of a menu item id, null for any other id
         */
        public static RefreshAction fromId(int id) {
            for (RefreshAction action : values()) {
                if (action.menuId == id)
                    return action;
            }
            return null;
        }
    }
}
