package com.fenvaza.mallcomm.itemlist;

import android.content.Context;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.Helpers.CategoryTracker;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.listing.events.ItemClickedEvent;
import com.fenvaza.mallcomm.listing.events.ItemsRefreshEvent;
import com.fenvaza.mallcomm.listing.events.ItemsUpdatedEvent;
import com.fenvaza.mallcomm.listing.host.ItemHost;
import com.fenvaza.mallcomm.common.Collectable;
import com.fenvaza.mallcomm.common.Collector;
import com.fenvaza.mallcomm.CategorySync;
import com.fenvaza.mallcomm.fragments.MallcommFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment that displays list items.
 */
public abstract class ItemFragment extends MallcommFragment implements Collectable<ListEntry> {

	/**
	 * Category the items belong to.
	 */
	private Category category = new Category(-1);

	/**
	 * Used as the analytics name. onCreate overwrites it with getDefaultTitle, so a title passed to the
	 * constructor only lasts until then.
	 */
	private String analyticsName = "ITEM_FRAGMENT";

	protected Context context;
	private ItemHost host;
	/**
	 * Set in onResume and cleared in onPause; refresh events are handled only while it is true.
	 */
	private boolean resumed = false;

	/**
	 * Each flag is cleared after its first run in onResume, so tracking and sync happen once per
	 * fragment instance.
	 */
	protected boolean trackingPending = true;
	protected boolean syncPending = true;


	/**
	 * Constructor
	 */
	public ItemFragment() {
	}

	public ItemFragment(String title) {
		this.analyticsName = title;
	}

	protected abstract String getDefaultTitle();

	/**
	 * A null category or null title leaves that key out. The keys must match the ones restoreState
	 * reads.
	 */
	public static Bundle createArguments(Category category, String title) {
		Bundle fragmentArguments = new Bundle();
		if (category != null) {
			fragmentArguments.putInt("categoryid", category.id);
		}

		if (title != null) {
			fragmentArguments.putString("header_title", title);
		}
		return fragmentArguments;
	}

	public void onPrepare() { }
	public void onRelease() { }

	protected void setCategory(Category c) {
		this.category = c;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the context stored in onAttach.
		this.context = null;
	}

	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("categoryid")) {
			int categoryId = savedInstanceState.getInt("categoryid");
			Category c = CategoryManager.getInstance().findById(categoryId);
			// An unknown id keeps the current category instead of clearing it.
			if (c != null) {
				this.category = c;
			}
		}
		if (savedInstanceState.containsKey("header_title")) {
			setTitle(savedInstanceState.getString("header_title"));
		}
	}

	/**
	 * Invoked to apply a retrieved Category object.
	 */
	protected void onCategoryLoaded(ApiResponse<Category> response) {
		// Only a successful response with loaded data replaces the category; anything else keeps
		// the current one.
		if (response.isSuccess()) {
			Category data = response.getData();
			if (data != null) {
				if (data.isLoaded()) {
					setCategory(data);	
				}
			}
		}
	}

	public void retryLoad() {
		DialogHelper.show(getContext(), new DialogHelper.Callback() {

			@Override
			public void onCancel() { }

			@Override
			public void onConfirm() {
				onShortRefresh();
			}
			
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		this.resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.resumed = true;

		// Nothing runs until the category is loaded. The pending flags stay set, so a later onResume
		// with a loaded category still tracks and syncs.
		if (category.isLoaded()) {
			if (category.getAlertSettings().isAlertsEnabled()) {
				AlertsManager.getInstance().refresh();
			}

			if (trackingPending) {
				CategoryTracker.track(getActivity(), category);
				trackingPending = false;
			}

			if (syncPending) {
				CategorySync.syncCategory(MallcommApplication.getAppContext(), category);
				syncPending = false;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration here and unregistration in onDestroy are guarded by the same check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public boolean supportsShortRefresh() {
		return false;
	}

	@Override
	public boolean supportsLongRefresh() {
		return false;
	}

	@Override
	public boolean showsHeader() {
		return false;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (category.isLoaded()) {
			if (getCategory().getAlertSettings().isAlertsEnabled()) {
				// Runs cancel before schedule on every refresh while alerts are enabled.
				AlertScheduler.cancel(AlertScheduler.AlertTask.AppAlertsTask);
				AlertsManager.getInstance().refreshAlerts();
			}
		}
	}

	@Override
	public String getAnalyticsName() {
		return this.analyticsName;
	}

	@Override
	public String getTitle() {
		String t = super.getTitle();
		// Falls back to the category's title when the base title is null.
		return t != null ? t : this.category.titleFor(this);
	}

	@Override
	public void onShortRefresh() {
		super.onShortRefresh();
		if (category.isLoaded()) {
			if (category.getAlertSettings().isAlertsEnabled()) {
				AlertScheduler.schedule(AlertScheduler.AlertTask.AppAlertsTask, getActivity());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ItemsRefreshEvent event) {
		if (event != null) {
			// Handled only while resumed and when getUserVisibleHint() holds; otherwise the event is dropped.
			if (this.resumed) {
				if (getUserVisibleHint()) {
					event.handle(this);
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void collectItems(final Collector<ListEntry> items) {
		// Items come from a newly created adapter on each call; a null adapter collects nothing.
		ItemAdapter adapter = createAdapter();
		if (adapter != null) {
			adapter.collectItems(items);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.analyticsName = getDefaultTitle();
	}

	/**
	 * An adapter with items to display.
	 */
	public abstract ItemAdapter createAdapter();

	/**
	 * Return the current Category object.
	 */
	public Category getCategory() {
	  return category;
  }

	public String getCategoryName() {
		String categoryName = category.name;
		// Falls back to the screen holder's name when the category has no name; the result can
		// still be null.
		if (categoryName == null) {
			FragmentHolder holder = getScreenState();
			if (holder != null) {
				categoryName = holder.getName();
			}
		}
		return categoryName;
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	public boolean isCurrentHost() {
		// With no host set, every fragment counts as current.
		return this.host == null || this == this.host.getCurrent();
	}

	public void setHost(ItemHost host) {
		this.host = host;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ItemClickedEvent event) {
		if (event != null) {
			// Items are collected into the event before onItemClicked receives it.
			collectItems(event);
			onItemClicked(event);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ItemsUpdatedEvent event) {
		if (event != null) {
			collectItems(event);
		}
	}

	/**
	 * Does nothing by default; subclasses override it to react to clicks.
	 */
	public void onItemClicked(ItemClickedEvent event) {
	}


}
