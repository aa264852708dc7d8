/*
 * Turns list payload objects into view types and bound views for a RecyclerView list, and adds
 * spacing around its rows. toItem looks up the payload's exact class in ItemType and wraps the
 * payload in a ListEntry with that type's id. createViewHolder receives a view type id, maps it
 * back to an ItemType with fromId and inflates that type's data binding layout into a
 * DefaultBindingViewHolder. attach installs a decoration that pads the first and last card views
 * and, when inset stream rows are enabled, the offer and event stream rows.
 */
package com.fenvaza.mallcomm.feed.filter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.checkout.cart.ProductPriceViewModel;
import com.fenvaza.mallcomm.checkout.cart.ProductSummaryViewModel;
import com.fenvaza.mallcomm.checkout.cart.ProductSwatchViewModel;
import com.fenvaza.mallcomm.checkout.cart.CollectionSwatchViewModel;
import com.fenvaza.mallcomm.checkout.cart.PromptViewModel;
import com.fenvaza.mallcomm.checkout.cart.OrderLineViewModel;
import com.fenvaza.mallcomm.checkout.cart.PriceBreakdownViewModel;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.checkout.cart.ShippingViewModel;
import com.fenvaza.mallcomm.checkout.cart.DiscountCodeViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.AdditionGroupViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.ProductHeaderViewModel;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodProductAddItem;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.VariantViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.GroupViewModel;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodCheckoutGoToPayItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryLineItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderSummaryValueItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentOptionItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodPaymentCompleteItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmBackToMenuItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderConfirmSuccessItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderStoreItem;
import com.fenvaza.mallcomm.features.food.ordering.items.FoodOrderDisputeItem;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.OrderHistoryItemViewModel;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.items.ContentRow;
import com.fenvaza.mallcomm.awards.items.ActionRow;
import com.fenvaza.mallcomm.awards.items.AwardSelectItem;
import com.fenvaza.mallcomm.awards.items.ProfileRow;
import com.fenvaza.mallcomm.awards.items.FieldRow;
import com.fenvaza.mallcomm.awards.items.SelectableRow;
import com.fenvaza.mallcomm.awards.items.PeopleHeaderRow;
import com.fenvaza.mallcomm.awards.items.AwardReasonItem;
import com.fenvaza.mallcomm.awards.items.EmptyItem;
import com.fenvaza.mallcomm.awards.items.AwardSmallSummaryItem;
import com.fenvaza.mallcomm.awards.items.NoteItem;
import com.fenvaza.mallcomm.awards.items.TextItem;
import com.fenvaza.mallcomm.awards.items.LabelItem;
import com.fenvaza.mallcomm.awards.items.DefaultActionItem;
import com.fenvaza.mallcomm.awards.items.TextRow;
import com.fenvaza.mallcomm.awards.items.HeaderRow;
import com.fenvaza.mallcomm.awards.items.ValueRow;
import com.fenvaza.mallcomm.awards.items.MessageItem;
import com.fenvaza.mallcomm.awards.items.AwardRow;
import com.fenvaza.mallcomm.awards.items.AwardSubItem;
import com.fenvaza.mallcomm.awards.items.AwardRecipientItem;
import com.fenvaza.mallcomm.awards.items.AwardSummaryItem;
import com.fenvaza.mallcomm.awards.items.AwardSenderItem;
import com.fenvaza.mallcomm.awards.items.EmptyTrayRow;
import com.fenvaza.mallcomm.awards.items.GroupRow;
import com.fenvaza.mallcomm.awards.items.NoResultsRow;
import com.fenvaza.mallcomm.awards.items.CantFindRow;
import com.fenvaza.mallcomm.awards.items.SelectionFailureRow;
import com.fenvaza.mallcomm.items.views.LabeledItem;
import com.fenvaza.mallcomm.items.views.UpperCaseItem;
import com.fenvaza.mallcomm.items.views.SearchViewModel;
import com.fenvaza.mallcomm.items.views.GridData;
import com.fenvaza.mallcomm.items.views.LayoutHeightObserver;
import com.fenvaza.mallcomm.items.views.PixelSize;
import com.fenvaza.mallcomm.items.views.SpacingItem;
import com.fenvaza.mallcomm.items.views.ProgressBarItem;
import com.fenvaza.mallcomm.items.views.CarouselData;
import com.fenvaza.mallcomm.selection.TabViewModel;
import com.fenvaza.mallcomm.selection.ToggleListItem;
import com.fenvaza.mallcomm.selection.ListItem;
import com.fenvaza.mallcomm.selection.SelectableItem;
import com.fenvaza.mallcomm.itemlist.ItemAdapter;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemSpacingDecoration;
import com.fenvaza.mallcomm.itemlist.ItemViewHolder;
import com.fenvaza.mallcomm.itemlist.DefaultBindingViewHolder;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.listing.ItemViewCache;
import com.fenvaza.mallcomm.feed.Row;

public class ItemViewFactory extends ItemFactory {

	/**
	 * One cache per factory instance, returned as is by getViewTypeCache.
	 */
	private final ItemViewCache viewTypeCache = new ItemViewCache();

	@Override
	public ListEntry toItem(Object data) {

		// The lookup compares exact classes, so a subclass never matches its parent's entry.
		// StoreDetailsItem, which extends StoreListItem, matches only ItemLocalDetails. Passing
		// null data throws NullPointerException here.
		Class dataClass = data.getClass();
		// Constants are tried in declaration order and the first match wins, so each viewClass
		// must appear in only one constant for its later entries to be reachable.
		for(ItemType type : ItemType.values()) {
			if (dataClass == type.viewClass) {
				int id = 0;
				// Only Row payloads supply their own id; every other payload gets id 0.
				if (data instanceof Row) id = ((Row)data).getId();
				return new ListEntry(type.id, id, data);
			}
		}

		// A payload whose class is in no ItemType, including a subclass of a listed class, becomes
		// ListEntry.EMPTY.
		return ListEntry.EMPTY;
	}


	@Override
	public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

		// An id that no constant carries falls back to Unknown, so item_view_unknown is inflated
		// rather than the call failing.
		ItemType type = ItemType.fromId(viewType);

		// attachToParent is false because RecyclerView adds the item view to the list itself. The
		// binding from DataBindingUtil is passed into the holder.
		DefaultBindingViewHolder holder = new DefaultBindingViewHolder(DataBindingUtil.inflate(inflater, type.layoutRes, parent, false));

		// Search rows are marked not recyclable, so RecyclerView does not put this holder in its
		// pool or rebind it to another entry.
		if (viewType == ItemType.SearchView.id) {
			holder.setIsRecyclable(false);
		}

		return holder;
	}

	@Override
	public void attach(Context context, RecyclerView listView, ItemAdapter adapter) {

		// The anonymous decoration uses span from the ItemSpacingDecoration base, which is built
		// with the item_list_margin dimension in pixels. It reads adapter on every call, so
		// offsets follow the adapter's current contents.
		ItemSpacingDecoration itemAdapterSpacing = new ItemSpacingDecoration(MallcommApplication.getDimenPx(R.dimen.item_list_margin)) {

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				try {
					// Card rows get only vertical spacing, and only at the list ends. With 5
					// items, position 0 gets span on top, position 4 gets span at the bottom and
					// the middle rows get none. With a single item only the top is set, because
					// the checks form an else-if.
					if (view instanceof CardView) {
						// getChildAdapterPosition returns NO_POSITION (-1) for a view that is
						// being removed, and in a non-empty list that matches neither end.
						int position = parent.getChildAdapterPosition(view);
						if (position == 0) {
							outRect.top = span;
						} else if (position + 1 == state.getItemCount()) {
							outRect.bottom = span;
						}
					} else if (AppIdentifiers.useInsetStreamRows()) {

						// This can also be NO_POSITION. The getItem call stays inside the try, so
						// a failure there is caught below.
						int position = parent.getChildAdapterPosition(view);
						// A non-null getPayloadAs result marks the payload as an offer or event
						// stream row. Every other non-card row leaves outRect unchanged.
						ListEntry tag = adapter.getItem(position);

						// offer and event rows get an inset around them
						if (tag.getPayloadAs(StreamRowOfferItem.class) != null ||
								tag.getPayloadAs(StreamRowEventItem.class) != null) {

							// Offer and event rows get span on both sides and a third of it above
							// and below. Integer division drops the remainder, so span 32 gives
							// 10.
							outRect.left = span;
							outRect.right = span;
							outRect.top = span / 3;
							outRect.bottom = span / 3;

							// The first and last rows take the full span at their outer edge
							// instead of the third, which matches the card rows.
							if (position == 0) {
								outRect.top = span;
							} else if (position + 1 == state.getItemCount()) {
								outRect.bottom = span;
							}
						}
					}

				}
				catch (Exception exc) {
					// An exception from any step is printed rather than thrown, and the offsets
					// already written stay in outRect.
					exc.printStackTrace();
				}
			}
		};

		// Each attach call adds one more decoration, and RecyclerView sums the offsets of all
		// decorations. Attaching twice to the same list therefore doubles the spacing.
		listView.addItemDecoration(itemAdapterSpacing);
	}

	public ItemViewCache getViewTypeCache() {
		return viewTypeCache;
	}

	/**
	 * Each constant ties together a view type id, the exact payload class that toItem matches and
	 * the data binding layout that createViewHolder inflates. Ids must be unique because fromId
	 * returns the first match, but they need not be contiguous: 14 to 19 carry no constant.
	 */
	public enum ItemType {
		/**
		 * Unknown has no payload class. data.getClass() is never null, so toItem never picks this
		 * constant; it is reached only through the fromId fallback.
		 */
		Unknown               (0, null, R.layout.item_view_unknown),


		// app views
		SearchView            (1, SearchViewModel.class, R.layout.item_view_search),

		LabelPlain            (2, LabeledItem.class, R.layout.item_view_label_plain),
		LabelSection          (3, UpperCaseItem.class, R.layout.item_view_label_section),

		GridView              (4, GridData.class, R.layout.item_view_grid),

		FooterSpacer          (5, LayoutHeightObserver.class, R.layout.item_footer_spacer),
		VerticalSpacer        (6, PixelSize.class, R.layout.item_vertical_spacer),
		HorizontalDivider     (7, SpacingItem.class, R.layout.item_horizontal_divider),

		ProgressBarView       (8, ProgressBarItem.class, R.layout.item_view_progress_bar),

		CarouselView          (9, CarouselData.class, R.layout.item_view_carousel),

		FilterTabs            (10, TabViewModel.class, R.layout.item_filter_tabs),
		FilterHeader          (11, ToggleListItem.class, R.layout.item_filter_header),
		FilterButton          (12, ListItem.class, R.layout.item_filter_button),
		FilterOption          (13, SelectableItem.class, R.layout.item_filter_toggle),

		ItemStreamRow            (20, StreamRowItem.class, R.layout.item_stream_row),
		ItemStreamRowHome        (21, StreamRowHomeItem.class, R.layout.item_stream_row_home),
		ItemStreamRowStandard    (22, StreamRowStandardItem.class, R.layout.item_stream_row_standard),
		ItemStreamRowNews        (23, StreamRowNewsItem.class, R.layout.item_stream_row_news),
		/**
		 * Offer (24) and event (25) are the two row classes that the spacing decoration insets
		 * when useInsetStreamRows is on.
		 */
		ItemStreamRowOffer       (24, StreamRowOfferItem.class, R.layout.item_stream_row_offer),
		ItemStreamRowEvent       (25, StreamRowEventItem.class, R.layout.item_stream_row_event),
		ItemStreamRowJob         (26, StreamRowJobItem.class, R.layout.item_stream_row_job),
		ItemStreamRowLinked      (27, StreamRowLinkedItem.class, R.layout.item_stream_row_linked),

		ItemStreamDetails         (30, StreamDetailsItem.class, R.layout.item_stream_details),
		ItemStreamDetailsDocument (31, StreamDetailsDocumentItem.class, R.layout.item_stream_details_document),
		ItemStreamDetailsWebview  (32, StreamDetailsWebviewItem.class, R.layout.item_stream_details_webview),
		ItemStreamDetailsOffer    (33, StreamDetailsOfferItem.class, R.layout.item_stream_details_offer),
		ItemStreamDetailsEvent    (34, StreamDetailsEventItem.class, R.layout.item_stream_details_event),
		ItemStreamDetailsImage    (35, StreamDetailsImageItem.class, R.layout.item_stream_details_image),
		ItemStreamDetailsJob      (36, StreamDetailsJobItem.class, R.layout.item_stream_details_job),
		ItemStreamDetailsNews     (37, StreamDetailsNewsItem.class, R.layout.item_stream_details_news),


		// local listing
		ItemLocal                (40, StoreListItem.class, R.layout.item_local),
		ItemLocalDetails         (41, StoreDetailsItem.class, R.layout.item_local_details),


		ItemResponseButton       (50, ReminderOption.class, R.layout.item_response_button),
		ItemResponseButtonPair   (51, ReminderPair.class, R.layout.item_response_button_pair),


		/**
		 * StoreDetailsItem.buildRows emits these types, with actions laid out two per row as a
		 * pair item and a lone last action as a single item. For example, 5 actions give two pairs
		 * and one single.
		 */
		ItemActionButton         (60, StoreActionButtonItem.class, R.layout.item_action_button),
		ItemActionButtonPair     (61, StoreActionButtonPairItem.class, R.layout.item_action_button_pair),

		ItemMovie                (70, FilmGroup.class, R.layout.item_movie),
		ItemMovieTime            (71, FilmShowtime.class, R.layout.item_movie_time),


		// food
		ItemFoodCategoryHeader    (80, ProductSwatchViewModel.class, R.layout.item_food_category_header),
		ItemFoodCategoryRow       (81, CollectionSwatchViewModel.class, R.layout.item_food_category_row),
		ItemFoodProductHeader     (82, ProductSummaryViewModel.class, R.layout.item_food_product_header),
		ItemFoodProductRow        (83, ProductPriceViewModel.class, R.layout.item_food_product_row),
		ItemFoodProductDescription(84, ProductHeaderViewModel.class, R.layout.item_food_product_description),
		ItemFoodProductAdd        (85, FoodProductAddItem.class, R.layout.item_food_product_add),
		ItemFoodBasketViewButton  (86, CartBadgeViewModel.class, R.layout.item_food_basket_view_button),
		ItemFoodBasketGoToCheckout(87, PromptViewModel.class, R.layout.item_food_basket_go_to_checkout),
		ItemFoodBasketItem        (88, OrderLineViewModel.class, R.layout.item_food_basket_item),
		ItemFoodBasketPriceBreakdown(89, PriceBreakdownViewModel.class, R.layout.item_food_basket_price_breakdown),

		ItemFoodDimension(90, VariantViewModel.class, R.layout.item_food_product_dimension),
		ItemFoodDimensionGroup(91, GroupViewModel.class, R.layout.item_food_product_dimension_group),
		ItemFoodAddon(92, AdditionViewModel.class, R.layout.item_food_product_addon),
		ItemFoodAddonGroup(93, AdditionGroupViewModel.class, R.layout.item_food_product_addon_group),

		ItemFoodCheckoutDeliveryOption(94, ShippingViewModel.class, R.layout.item_food_checkout_delivery_option),
		ItemFoodCheckoutDiscountCode(95, DiscountCodeViewModel.class, R.layout.item_food_checkout_discount_code),
		ItemFoodCheckoutGoToPay(96, FoodCheckoutGoToPayItem.class, R.layout.item_food_checkout_go_to_pay),

		ItemFoodOrderSummary(97, FoodOrderSummaryItem.class, R.layout.item_food_order_summary),
		ItemFoodOrderSummaryItem(98, FoodOrderSummaryLineItem.class, R.layout.item_food_order_summary_item),
		ItemFoodOrderSummaryValue(99, FoodOrderSummaryValueItem.class, R.layout.item_food_order_summary_value),

		ItemFoodCheckoutPaymentOption(100, FoodPaymentOptionItem.class, R.layout.item_food_checkout_payment_option),
		ItemFoodCheckoutPaymentComplete(101, FoodPaymentCompleteItem.class, R.layout.item_food_checkout_payment_complete),
		ItemFoodOrderConfirmBackToMenu(102, FoodOrderConfirmBackToMenuItem.class, R.layout.item_food_order_confirm_back_to_menu),
		ItemFoodOrderConfirmSuccess(103, FoodOrderConfirmSuccessItem.class, R.layout.item_food_order_confirm_success),
		ItemFoodOrderStore(104, FoodOrderStoreItem.class, R.layout.item_food_order_store),
		ItemFoodOrderDispute(105, FoodOrderDisputeItem.class, R.layout.item_food_order_dispute),
		ItemFoodOrderRow(106, OrderHistoryItemViewModel.class, R.layout.item_food_order_row),

		// awards
		ItemAwardsButton(120, ActionButtonItem.class, R.layout.item_awards_button),
		ItemAwardsProfileHeader(121, ContentRow.class, R.layout.item_awards_profile_header),
		ItemAwardsLabel(122, ActionRow.class, R.layout.item_awards_label),
		ItemAwardsAwardSelectionRow(123, AwardSelectItem.class, R.layout.item_awards_award_selection_row),
		ItemAwardsPersonAwardDetails(124, ProfileRow.class, R.layout.item_awards_person_awards_deatils),
		ItemAwardsPersonSelection(125, FieldRow.class, R.layout.item_awards_person_selection),
		ItemAwardsPersonSelectionRow(126, SelectableRow.class, R.layout.item_awards_person_selection_row),
		ItemAwardsPersonStoreHeaderRow(127, PeopleHeaderRow.class, R.layout.item_awards_person_store_header_row),
		ItemAwardsReason(128, AwardReasonItem.class, R.layout.item_awards_reason),
		ItemAwardsSelectionGrid(129, EmptyItem.class, R.layout.item_awards_selection_grid),
		ItemAwardsSmallAwardSummaryIcon(130, AwardSmallSummaryItem.class, R.layout.item_awards_small_award_summary_icon),
		ItemAwardsTitle(131, NoteItem.class, R.layout.item_awards_title),
		ItemAwardsStepTitle(132, TextItem.class, R.layout.item_awards_step_title),
		ItemAwardsSubtitle(133, LabelItem.class, R.layout.item_awards_subtitle),
		ItemAwardsButtonText(134, DefaultActionItem.class, R.layout.item_awards_button_text),
		ItemAwardsInformationBar(135, TextRow.class, R.layout.item_awards_information_bar),
		ItemAwardsHeader(136, HeaderRow.class, R.layout.item_awards_header),
		ItemAwardsLabelBackground(137, ValueRow.class, R.layout.item_awards_label_background),
		ItemAwardsSubmitted(138, MessageItem.class, R.layout.item_awards_submitted),
		ItemAwardsHistoryRow(139, AwardRow.class, R.layout.item_awards_history_row),
		ItemAwardsReceivedAwardTypeHeader(140, AwardSubItem.class, R.layout.item_awards_received_award_type_header),
		ItemAwardsReceivedAwardTypeRow(141, AwardRecipientItem.class, R.layout.item_awards_received_award_type_row),
		ItemAwardsReceivedAwardRow(142, AwardSummaryItem.class, R.layout.item_awards_received_award_row),
		ItemAwardsReceivedPersonRow(143, AwardSenderItem.class, R.layout.item_awards_received_person_row),
		ItemAwardsEmpty(144, EmptyTrayRow.class, R.layout.item_awards_empty),
		ItemAwardsEmptyList(145, GroupRow.class, R.layout.item_awards_empty_list),
		ItemAwardsPersonSelectionNoResults(146, NoResultsRow.class, R.layout.item_awards_person_selection_no_results),
		ItemAwardsPersonSelectionCantFind(147, CantFindRow.class, R.layout.item_awards_person_selection_cant_find),
		ItemAwardsPersonSelectionFailure(148, SelectionFailureRow.class, R.layout.item_awards_person_selection_failure),
		;


		/**
		 * The view type id that toItem stores and fromId matches. It is not the ordinal, since the
		 * ids skip values.
		 */
		public final int id;
		/**
		 * The exact payload class that toItem compares with ==. It is null only for Unknown.
		 */
		public final Class viewClass;
		/**
		 * The layout resource inflated through DataBindingUtil for rows of this type.
		 */
		public final int layoutRes;

		ItemType(int id, Class viewClass, int layoutRes) {
			this.id = id;
			this.viewClass = viewClass;
			this.layoutRes = layoutRes;
		}

		/**
		 * Linear scan in declaration order. An id no constant carries, such as 14, returns
		 * Unknown.
		 */
		public static ItemType fromId(int search) {
			for(ItemType type : values()) {
				if (type.id == search) {
					return type;
				}
			}
			return ItemType.Unknown;
		}

	}


}
