/*
 * Wraps one StreamItem as a feed row that can be favourited, read and filtered. The base class
 * gets two lookups: one finds or creates the item's favourite record, the other finds its read
 * record. The subtitle is held in subtitleLive and rebuilt whenever pinnedLive changes; a true
 * pinned value puts a formatted time in front of the item's own subtitle. Topic and search checks
 * serve the feed filter menu. Open and share go through the current MainActivity and mark the item
 * read first.
 */
package com.fenvaza.mallcomm.feed.filter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.CategorySync;
import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.actions.ItemActions;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.core.text.StringUtils;
import com.fenvaza.mallcomm.feed.events.ItemEvent;
import com.fenvaza.mallcomm.items.views.FavouriteStarStyle;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FavouriteItemModel extends BaseFavouriteItem
{
    public final MutableLiveData<String> subtitleLive = new MutableLiveData<>();
    /**
     * Starts as header.showTime; true makes buildSubtitle and getSubtitle include the formatted
     * time.
     */
    public final MutableLiveData<Boolean> pinnedLive = new MutableLiveData<>();
    public final StreamItem item;

    /**
     * Must run on the main thread, because LiveData's setValue and observeForever both require it.
     */
    public FavouriteItemModel(int listId, Category header, StreamItem item) {
        super(listId, header,
                () -> {
                    // Never yields null: a missing record is replaced by a new DBFavourite for the
                    // same list and item.
                    DBFavourite f = DBFavourite.find(listId, item);
                    return (f == null) ? new DBFavourite(listId, item) : f;
                },
                () -> DBRead.find(listId, item));
        this.item = item;

        this.pinnedLive.setValue(header.showTime);
        this.subtitleLive.setValue(buildSubtitle(header.showTime));
        // pinnedLive already holds a value, so observeForever delivers it at once and the subtitle
        // is rebuilt straight away, then again on every later change.
        this.pinnedLive.observeForever(pinned -> updateSubtitle(pinned));
    }

    /**
     * A null topic matches every item; otherwise the topic must equal a whole tag, ignoring case,
     * so tags ["Food"] match "food" but not "foo".
     */
    public static boolean matchesTag(StreamItem vm, String topic) {
        if (topic == null) return true;

        for (String t : vm.tags) {
            if (topic.equalsIgnoreCase(t)) {
                return true;
            }
        }

        return false;
    }

    private void updateSubtitle(Boolean isPinned) { this.subtitleLive.setValue(buildSubtitle(isPinned)); }

    /**
     * With formatted time T and subtitle S, pinned gives "T - S" and unpinned gives "S". The
     * separator is added only when both parts are non-empty, and both empty gives "".
     */
    private String buildSubtitle(Boolean isPinned) {
        String subtitle = this.item.subtitle;
        String time = (isPinned != null && isPinned == true) ? formatTime() : null;

        String buffer = "";
        if (time != null && !time.contentEquals("")) {
            buffer = time;
        }
        if (time != null && !time.contentEquals("") && subtitle != null && !subtitle.contentEquals("")) {
            buffer += " - ";
        }
        if (subtitle != null && !subtitle.contentEquals("")) {
            buffer += subtitle;
        }

        return buffer;
    }

    /**
     * Falls back from display time to publish time, then to the later of start and end. For
     * display 0, publish 0, start 5000 and end 9000, end wins and 9000 / 1000 gives 9.
     */
    private long getTimeSeconds() {
        long time = this.item.getDisplayTime();
        if (time <= 0) {
            time = this.item.getPublishTime();
            long start = this.item.getStartTime();
            long end = this.item.getEndTime();

            if (time <= 0) {
                if (start > end) time = start;
                else time = end;
            }
        }

        return time / 1000;
    }

    private String formatTime() { return BrandingConfig.formatTime(getTimeSeconds()); }

    @Override
    public boolean matchesTopic(String topic) { return matchesTag(this.item, topic); }

    @Override
    public boolean matchesSearch(String search) {
        // Checks run in order (title, subtitle, tag, body) and stop at the first hit; a null
        // search matches everything.
        if (search == null) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(this.item.title, search)) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(this.item.subtitle, search)) {
            return true;
        }
        // Here the search text must equal a whole tag, not just appear inside one.
        if (matchesTopic(search)) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(this.item.body, search)) {
            return true;
        }
        return false;
    }

    @Override
    public int getId() { return this.item.getId(); }

    @Override
    public FavouriteStarStyle createView() { return FavouriteStarStyle.fromProduct(this.store, this.item); }

    public boolean isFavourite() { return ItemActions.isFavourite(this.item.getAttachmentName()); }

    public boolean isRead() { return ItemActions.isRead(this.item.getAttachmentName()); }

    public boolean isPinned() { return this.item.isPinned(); }

    public boolean isFeatured() { return this.item.featured == 1; }

    public boolean isTypeOne() { return this.item.typeOne == 1; }

    public boolean isTypeTwo() { return this.item.typeTwo == 1; }

    /**
     * Unlike subtitleLive, this returns only the formatted time when pinned and "" otherwise,
     * without the item's own subtitle; hasSubtitle relies on this.
     */
    public String getSubtitle() {
        Boolean isPinned = this.pinnedLive.getValue();
        return  (isPinned != null && isPinned == true) ? formatTime() : "";
    }

    public String getBodyHtml() { return this.item.body; }

    public CharSequence getTitleText() { return this.item.getTitleText(); }

    /**
     * Only typeTwo items get the icon; all others return the plain title text.
     */
    public CharSequence getDecoratedTitle() {
        if (isTypeTwo()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(this.item.getTitleText()).append("  ");

            Drawable drawable = MallcommApplication.getAppContext().getResources().getDrawable(R.drawable.pinned_icon);
            // Converts 14dp to pixels and rounds to the nearest whole pixel by adding 0.5 before
            // truncating.
            int size = (int)(BitmapUtils.dpToPixelsF(14, MallcommApplication.getAppContext()) + 0.5f);
            drawable.setBounds(0, 0, size, size);

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            // The span covers only the last of the two appended spaces, so the icon replaces it
            // and the first space stays as a gap after the title.
            ssb.setSpan(span, ssb.length() - 1, ssb.length(), 0);

            return ssb;
        }

        return getTitleText();
    }

    public boolean hasSubtitle() { return getSubtitle().length() > 0; }

    /**
     * Featured items show their kind's label; all others get "".
     */
    public String getPriceText() { return isFeatured() ? this.item.kind.getLabel() : ""; }

    public File getAttachmentFile() {
        String filename = this.item.getAttachmentName();
        if (filename == null) return null;

        return ItemActions.getFile(MallcommApplication.getAppContext(), filename);
    }

    /**
     * A white background is set only when the app has neither a dark nor an image background;
     * otherwise no background colour is set.
     */
    public String buildHtml() {
        return (!AppIdentifiers.hasDarkBackground() && !AppIdentifiers.hasImageBackground()
                ? "<html><head><style>html,body{padding:0;margin:0;background-color:#fff;}</style></head><body>"
                : "<html><head><style>html,body{padding:0;margin:0;}</style></head><body>") + getBodyHtml() + "</body></html>";
    }

    public ImageView.ScaleType getScaleType() {
        // When the resource flag is true the image fills and crops; when false the whole image
        // fits inside the view.
        return MallcommApplication.getBoolean(R.bool.item_image_fit_full) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
    }

    public String getImageUrl() {
        return this.item.getImageUrl();
    }

    public void postBusEvent() {
        EventBus.getDefault().post(new ItemEvent(this));
    }

    /**
     * Does nothing when there is no MainActivity instance or the item cannot be opened. Otherwise
     * it marks the item read before opening it.
     */
    public void onFavouriteClick() {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null) return;

        if (ItemActions.canOpen(this.item)) {
            markRead();

            ItemActions.open(activity, this.item);
        }
    }

    public void share(ItemActions.ShareTarget target) {
        MainActivity activity = MainActivity.getInstance();
        if (activity == null) return;

        if (ItemActions.canOpen(this.item)) {
            markRead();

            ItemActions.share(activity, this.item, target);
        }
    }

    /**
     * Records the read on the sync side, then sets the inherited isRead LiveData so bound views
     * update.
     */
    public void markRead() {
        CategorySync.markRead(this.item);

        this.isRead.setValue(true);
    }
}
