package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.simon.R;

import java.util.List;

/**
 * The app's own action bar: a left button (back or drawer), the title or logo, and the buttons
 * of the visible menu actions on the right.
 */
public class ActionBarView extends LinearLayout {

    private final ActionBarButton leftButton;
    private final LinearLayout titleArea;
    private final ImageView logoView;
    private final TextView titleView;
    private final LinearLayout actionsLayout;
    private boolean logoCentering;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this, true);
        leftButton = findViewById(R.id.action_bar_left_button);
        titleArea = findViewById(R.id.action_bar_title_area);
        logoView = findViewById(R.id.action_bar_logo);
        titleView = findViewById(R.id.action_bar_title);
        actionsLayout = findViewById(R.id.action_bar_actions);
        clearLeftButton();
    }

    // region title

    /**
     * Logo and titles centred in the bar, or at its start.
     */
    public void setLogoCentering(boolean centering) {
        this.logoCentering = centering;
        titleArea.setGravity((centering ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    public boolean isLogoCentering() {
        return logoCentering;
    }

    public void setTitle(CharSequence title) {
        logoView.setTag(R.id.image_loader_url, null);
        logoView.setVisibility(GONE);
        logoView.setImageDrawable(null);
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        titleArea.setContentDescription(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * An icon with a title. When resName (a drawable name) is given the icon is the logo: it is
     * shown alone (the drawable stands in when there is no icon url) and the title only describes
     * it.
     */
    public void setTitleAndIcon(String iconUrl, String resName, String title) {
        boolean hasUrl = iconUrl != null && iconUrl.length() > 0;
        int drawable = drawableByName(resName);
        // a load still running for an earlier icon must not replace this one
        logoView.setTag(R.id.image_loader_url, null);
        logoView.setImageDrawable(null);
        if (drawable != 0)
            logoView.setImageResource(drawable);
        if (hasUrl)
            ImageLoader.getInstance().load(iconUrl).into(logoView);
        logoView.setVisibility(hasUrl || drawable != 0 ? VISIBLE : GONE);
        logoView.setContentDescription(title);

        titleView.setText(title);
        titleView.setVisibility(resName == null || logoView.getVisibility() != VISIBLE ? VISIBLE : GONE);
        titleArea.setContentDescription(title);
    }

    /**
     * The logo drawable (by resource name) with the title as its description.
     */
    public void setLogo(String resName, String title) {
        setTitleAndIcon(null, resName, title);
    }

    public boolean isLogoShown() {
        return logoView.getVisibility() == VISIBLE;
    }

    private int drawableByName(String resName) {
        if (resName == null || resName.length() == 0)
            return 0;
        return getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
    }

    // endregion

    // region buttons

    public void setLeftButton(ActionBarButton.Item item) {
        leftButton.bind(item);
        leftButton.setVisibility(VISIBLE);
    }

    public void clearLeftButton() {
        leftButton.setOnClickListener(null);
        leftButton.setVisibility(INVISIBLE);
    }

    public ActionBarButton getLeftButton() {
        return leftButton.getVisibility() == VISIBLE ? leftButton : null;
    }

    /**
     * Shows one button per visible menu action; a click is handled as the menu item's selection.
     */
    public void update(MainActivity activity, List<MenuItem> items) {
        actionsLayout.removeAllViews();
        for (MenuItem item : items) {
            ActionBarButton button = new ActionBarButton(getContext());
            button.setId(item.getItemId());
            button.bind(item.getTitle(), item.getIcon(), v -> activity.onOptionsItemSelected(item));
            actionsLayout.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getActionCount() {
        return actionsLayout.getChildCount();
    }

    // endregion

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
