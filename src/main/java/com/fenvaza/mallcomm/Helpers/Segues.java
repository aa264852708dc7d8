package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.auxiliary.AuxiliaryFragment;
import com.fenvaza.mallcomm.awards2.AwardsOverviewFragment;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.fragments.EmptyFragment;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.fragments.camera.CameraFragment;
import com.fenvaza.mallcomm.fragments.content.WebFragment;
import com.fenvaza.mallcomm.fragments.list.ListFragment;
import com.fenvaza.mallcomm.items.lists.StreamListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.search.buttons.SearchFragment;
import com.mallcommapp.simon.R;

/**
 * The screen a category opens ("segue" of a category as the server names it). Feed segues show
 * the category's stream; the others open the screen of their module.
 */
public enum Segues {
    // offers (tabs), my events and the home list are not feeds: FeedFilterMenu and ListItemFactory
    // give them their own menu and rows
    segue_offers(R.string.segue_label_offers, false),
    segue_offers_categorised(R.string.segue_label_offers, true),
    segue_events_categorised(R.string.segue_label_events, true),
    segue_my_events(R.string.segue_label_my_events, false),
    segue_home_list(R.string.segue_label_home, false),
    segue_store_list(R.string.segue_label_stores, true),
    segue_standard_categorised(R.string.segue_label_content, true),
    segue_standard(R.string.segue_label_content, true),
    segue_list(R.string.segue_label_list, false),
    segue_web(R.string.segue_label_web, false),
    segue_camera(R.string.segue_label_camera, false),
    segue_auxiliary(R.string.segue_label_web, false),
    segue_contacts(R.string.segue_label_contacts, false),
    segue_directory(R.string.segue_label_contacts, false),
    segue_notifications(R.string.segue_label_notifications, false),
    segue_register(R.string.segue_label_register, false),
    segue_settings(R.string.title_activity_settings, false),
    segue_options(R.string.segue_label_options, false),
    segue_my_profile(R.string.segue_label_my_profile, false),
    app_search(R.string.segue_label_search, false),
    app_ordering(R.string.segue_label_ordering, false),
    app_awards(R.string.segue_label_awards, false);

    private final int labelRes;
    private final boolean feed;

    Segues(int labelRes, boolean feed) {
        this.labelRes = labelRes;
        this.feed = feed;
    }

    /**
     * @return the segue the server names by key (e.g. "segue_offers"), null when unknown
     */
    public static Segues fromKey(String key) {
        if (key == null)
            return null;
        for (Segues segue : values()) {
            if (segue.name().equalsIgnoreCase(key.trim()))
                return segue;
        }
        return null;
    }

    public String getKey() {
        return name();
    }

    /**
     * Section label of the content this segue shows.
     */
    public String getLabel() {
        return MallcommApplication.getStringResource(labelRes);
    }

    /**
     * The segue shows the category's stream of items.
     */
    public boolean isFeed() {
        return feed;
    }

    /**
     * The category a screen of this segue works on: the one the action bar update was opened
     * for, else a screen category named by the update's title (or the segue's label).
     */
    public Category toCategory(ActionBarUpdate update) {
        if (update != null && update.hasCategory()) {
            Category category = CategoryManager.getInstance().findById(update.getCategoryId());
            if (category != null)
                return category;
        }
        Category category = new Category(-1);
        String name = update != null && update.getTitle() != null ? update.getTitle() : getLabel();
        category.name = name;
        category.title = name;
        return category;
    }

    /**
     * Builds the screen of this segue for a category.
     */
    public MallcommFragment createFragment(Category category, String title) {
        String screenTitle = title != null ? title : category.title != null ? category.title : category.getName();
        switch (this) {
            case segue_web:
                return WebFragment.newInstance(category.url);
            case segue_camera:
                return CameraFragment.newInstance(category.url);
            case segue_auxiliary: {
                AuxiliaryFragment fragment = AuxiliaryFragment.newInstance(category.url);
                fragment.setTitle(screenTitle);
                return fragment;
            }
            case segue_contacts:
                return new com.fenvaza.mallcomm.fragments.contacts.ContactsFragment();
            case segue_directory:
                return new com.fenvaza.mallcomm.fragments.directory.ContactsListFragment();
            case segue_notifications:
                return com.fenvaza.mallcomm.fragments.content.NotificationsFragment.newInstance(category.url);
            case segue_register:
                return new com.fenvaza.mallcomm.prelogin.intro.ContinueRegisterFragment();
            case segue_settings:
                return new com.fenvaza.mallcomm.fragments.SettingsFragment();
            case segue_options:
                return new com.fenvaza.mallcomm.fragments.options.main.OptionsFragment();
            case segue_my_profile:
                return new com.fenvaza.mallcomm.ui.profile.MyProfileFragment();
            case app_search:
                return SearchFragment.newInstance(null);
            case app_ordering:
                return CategoryListFragment.newInstance(screenTitle, AppSession.getInstance().getContext().localId);
            case app_awards:
                return AwardsOverviewFragment.newInstance(category, null);
            case segue_list:
                return ListFragment.forCategory(category, screenTitle);
            default:
                // feed segues: the category's stream
                return StreamListFragment.newInstance(category, screenTitle);
        }
    }

    /**
     * Opens the screen of a category through the holder (the segue of the category, a plain
     * list of its children when it names none; a category the user may not see gives the empty
     * screen).
     *
     * @return true when a screen was opened
     */
    public static boolean open(FragmentHolder holder, Category category, String title) {
        if (category == null || holder == null)
            return false;
        String screenTitle = title != null ? title : category.title != null ? category.title : category.getName();
        holder.setActionBarUpdate(new ActionBarUpdate(null, screenTitle, category.id));
        if (holder.getName() == null)
            holder.setName(category.getName());
        Segues segue = category.permissionToView ? category.getSegue() : null;
        if (segue == null) {
            if (!category.permissionToView || category.getChildren() == null || category.getChildren().isEmpty()) {
                // nothing to show for this entry, or none the user may see: the empty screen with the no-content message
                EmptyFragment empty = new EmptyFragment();
                empty.setScreenTitle(screenTitle);
                holder.setFragment(empty);
                return true;
            }
            segue = segue_list;
        }
        holder.setFragment(segue.createFragment(category, screenTitle));
        return true;
    }
}
