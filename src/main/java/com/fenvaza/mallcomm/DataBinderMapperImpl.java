/*
 * Translates between layout resources and their data-binding classes for the data binding library.
 * A static SparseIntArray turns each R.layout resource id into a small internal number from 1 to
 * 138. getDataBinder switches on that number, checks the root view's tag against the exact string
 * "layout/<name>_0" for that layout, and constructs the matching binding class around the view.
 * getLayoutId goes the other way, turning such a tag string back into the resource id through a
 * HashMap built lazily in a nested holder class. collectDependencies names one further mapper from
 * the library's base adapters. Both tables are filled only in static initialisers and never
 * changed afterwards, so the public methods need no particular call order.
 */
package com.fenvaza.mallcomm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.databinding.ContentStorageManagementLayoutBinding;
import com.fenvaza.mallcomm.databinding.DialogAwardsAwardInformationBinding;
import com.fenvaza.mallcomm.databinding.DialogAwardsAwardReceivedBinding;
import com.fenvaza.mallcomm.databinding.DialogContainerBinding;
import com.fenvaza.mallcomm.databinding.DialogDisputeOrderBinding;
import com.fenvaza.mallcomm.databinding.DialogOptionsPickerSearchableItemBinding;
import com.fenvaza.mallcomm.databinding.DialogShippingAddressBinding;
import com.fenvaza.mallcomm.databinding.DrawerMenuItemBinding;
import com.fenvaza.mallcomm.databinding.FragmentMyProfileBinding;
import com.fenvaza.mallcomm.databinding.ItemActionButtonBinding;
import com.fenvaza.mallcomm.databinding.ItemActionButtonPairBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsAwardSelectionRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonFooterBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsButtonTextBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsEmptyBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsEmptyListBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsHistoryRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsInformationBarBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsLabelBackgroundBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsLabelBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonAwardsDetailsBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonSelectionBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonSelectionCantFindBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonSelectionFailureBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonSelectionNoResultsBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonSelectionRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsPersonStoreHeaderRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsProfileHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsReasonBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsReceivedAwardRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsReceivedAwardTypeHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsReceivedAwardTypeRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsReceivedPersonRowBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsSelectionGridBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsSmallAwardSummaryIconBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsStepTitleBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsSubmittedBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsSubtitleBinding;
import com.fenvaza.mallcomm.databinding.ItemAwardsTitleBinding;
import com.fenvaza.mallcomm.databinding.ItemBaseFavouriteStarBinding;
import com.fenvaza.mallcomm.databinding.ItemFilterButtonBinding;
import com.fenvaza.mallcomm.databinding.ItemFilterHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemFilterTabsBinding;
import com.fenvaza.mallcomm.databinding.ItemFilterToggleBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketGoToCheckoutBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketItemBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketPriceBreakdownBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketViewButtonBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketViewButtonInternalBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCategoryHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCategoryRowBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCheckoutDeliveryOptionBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCheckoutDiscountCodeBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCheckoutGoToPayBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCheckoutPaymentCompleteBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodCheckoutPaymentOptionBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderConfirmBackToMenuBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderConfirmSuccessBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderDisputeBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderRowBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderStoreBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderSummaryBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderSummaryItemBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodOrderSummaryValueBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddInternalBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddWithViewBasketBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddonBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductAddonGroupBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductDescriptionBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductDimensionBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductDimensionGroupBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductHeaderBinding;
import com.fenvaza.mallcomm.databinding.ItemFoodProductRowBinding;
import com.fenvaza.mallcomm.databinding.ItemFooterSpacerBinding;
import com.fenvaza.mallcomm.databinding.ItemHorizontalDividerBinding;
import com.fenvaza.mallcomm.databinding.ItemImageDrawableBinding;
import com.fenvaza.mallcomm.databinding.ItemListDetailsFragmentBinding;
import com.fenvaza.mallcomm.databinding.ItemListEmptyViewBinding;
import com.fenvaza.mallcomm.databinding.ItemListFragmentBinding;
import com.fenvaza.mallcomm.databinding.ItemListPagerFragmentBinding;
import com.fenvaza.mallcomm.databinding.ItemLocalBinding;
import com.fenvaza.mallcomm.databinding.ItemLocalDetailsBinding;
import com.fenvaza.mallcomm.databinding.ItemMovieBinding;
import com.fenvaza.mallcomm.databinding.ItemMovieTimeBinding;
import com.fenvaza.mallcomm.databinding.ItemPageFragmentBinding;
import com.fenvaza.mallcomm.databinding.ItemResponseButtonBinding;
import com.fenvaza.mallcomm.databinding.ItemResponseButtonPairBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsDocumentBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsEventBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsImageBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsImportantBannerBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsIndicatorsBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsJobBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsNewsBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsOfferBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsTitleBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamDetailsWebviewBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowBaseBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowEventBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowHomeBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowIndicatorsBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowJobBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowLinkedBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowNewsBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowOfferBinding;
import com.fenvaza.mallcomm.databinding.ItemStreamRowStandardBinding;
import com.fenvaza.mallcomm.databinding.ItemVerticalSpacerBinding;
import com.fenvaza.mallcomm.databinding.ItemViewCarouselBinding;
import com.fenvaza.mallcomm.databinding.ItemViewGridBinding;
import com.fenvaza.mallcomm.databinding.ItemViewLabelPlainBinding;
import com.fenvaza.mallcomm.databinding.ItemViewLabelSectionBinding;
import com.fenvaza.mallcomm.databinding.ItemViewListBinding;
import com.fenvaza.mallcomm.databinding.ItemViewProgressBarBinding;
import com.fenvaza.mallcomm.databinding.ItemViewSearchBinding;
import com.fenvaza.mallcomm.databinding.ItemViewUnknownBinding;
import com.fenvaza.mallcomm.databinding.PreloginCheckEmailActivityBinding;
import com.fenvaza.mallcomm.databinding.PreloginFieldBinding;
import com.fenvaza.mallcomm.databinding.PreloginFieldCheckboxBinding;
import com.fenvaza.mallcomm.databinding.PreloginFieldPasswordBinding;
import com.fenvaza.mallcomm.databinding.PreloginFieldPhoneBinding;
import com.fenvaza.mallcomm.databinding.PreloginFieldSelectionBinding;
import com.fenvaza.mallcomm.databinding.PreloginForgottenPasswordActivityBinding;
import com.fenvaza.mallcomm.databinding.PreloginLoginActivityBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterCentreBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterChannelsBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterDetailsBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterPasswordPoliciesBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterPoliciesBinding;
import com.fenvaza.mallcomm.databinding.PreloginRegisterProfileBinding;
import com.fenvaza.mallcomm.databinding.ProfileFieldBinding;
import com.fenvaza.mallcomm.databinding.ProfileFieldCheckboxBinding;
import com.fenvaza.mallcomm.databinding.ProfileFieldSelectionBinding;
import com.fenvaza.mallcomm.databinding.QuickShareCategoryButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout known here is entered in four places that must agree: a LAYOUT_ constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a key in
 * InnerLayoutIdLookup. A layout whose binding constructor takes a View array also needs a case in
 * the array overload. If the put or the case is left out, that layout's binding request returns
 * null. If the key is left out, getLayoutId returns 0 for the tag. None of these omissions raises
 * an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run densely from 1 to 138 with no gaps or repeats. 0 is never used because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads 0 as
   * unregistered. A repeated value would be rejected at compile time as a duplicate case label in
   * the switch statements.
   */
  private static final int LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT = 1;
  private static final int LAYOUT_DIALOGAWARDSAWARDINFORMATION = 2;
  private static final int LAYOUT_DIALOGAWARDSAWARDRECEIVED = 3;
  private static final int LAYOUT_DIALOGCONTAINER = 4;
  private static final int LAYOUT_DIALOGDISPUTEORDER = 5;
  private static final int LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM = 6;
  private static final int LAYOUT_DIALOGSHIPPINGADDRESS = 7;
  private static final int LAYOUT_DRAWERMENUITEM = 8;
  private static final int LAYOUT_FRAGMENTMYPROFILE = 9;
  /**
   * The numbers follow the alphabetical order of the resource names, so a layout inserted in the
   * middle shifts every later number by one. The constants are private and only read inside this
   * class, so such a shift changes nothing outside it, provided all four tables are updated
   * together.
   */
  private static final int LAYOUT_ITEMACTIONBUTTON = 10;
  private static final int LAYOUT_ITEMACTIONBUTTONPAIR = 11;
  private static final int LAYOUT_ITEMAWARDSAWARDSELECTIONROW = 12;
  private static final int LAYOUT_ITEMAWARDSBUTTON = 13;
  private static final int LAYOUT_ITEMAWARDSBUTTONFOOTER = 14;
  private static final int LAYOUT_ITEMAWARDSBUTTONTEXT = 15;
  private static final int LAYOUT_ITEMAWARDSEMPTY = 16;
  private static final int LAYOUT_ITEMAWARDSEMPTYLIST = 17;
  private static final int LAYOUT_ITEMAWARDSHEADER = 18;
  private static final int LAYOUT_ITEMAWARDSHISTORYROW = 19;
  private static final int LAYOUT_ITEMAWARDSINFORMATIONBAR = 20;
  private static final int LAYOUT_ITEMAWARDSLABEL = 21;
  private static final int LAYOUT_ITEMAWARDSLABELBACKGROUND = 22;
  private static final int LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS = 23;
  private static final int LAYOUT_ITEMAWARDSPERSONSELECTION = 24;
  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND = 25;
  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE = 26;
  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS = 27;
  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONROW = 28;
  private static final int LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW = 29;
  private static final int LAYOUT_ITEMAWARDSPROFILEHEADER = 30;
  private static final int LAYOUT_ITEMAWARDSREASON = 31;
  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDROW = 32;
  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER = 33;
  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW = 34;
  private static final int LAYOUT_ITEMAWARDSRECEIVEDPERSONROW = 35;
  private static final int LAYOUT_ITEMAWARDSSELECTIONGRID = 36;
  private static final int LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON = 37;
  private static final int LAYOUT_ITEMAWARDSSTEPTITLE = 38;
  private static final int LAYOUT_ITEMAWARDSSUBMITTED = 39;
  private static final int LAYOUT_ITEMAWARDSSUBTITLE = 40;
  private static final int LAYOUT_ITEMAWARDSTITLE = 41;
  private static final int LAYOUT_ITEMBASEFAVOURITESTAR = 42;
  private static final int LAYOUT_ITEMFILTERBUTTON = 43;
  private static final int LAYOUT_ITEMFILTERHEADER = 44;
  private static final int LAYOUT_ITEMFILTERTABS = 45;
  private static final int LAYOUT_ITEMFILTERTOGGLE = 46;
  private static final int LAYOUT_ITEMFOODBASKETGOTOCHECKOUT = 47;
  private static final int LAYOUT_ITEMFOODBASKETITEM = 48;
  private static final int LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN = 49;
  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTON = 50;
  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL = 51;
  private static final int LAYOUT_ITEMFOODCATEGORYHEADER = 52;
  private static final int LAYOUT_ITEMFOODCATEGORYROW = 53;
  private static final int LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION = 54;
  private static final int LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE = 55;
  private static final int LAYOUT_ITEMFOODCHECKOUTGOTOPAY = 56;
  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE = 57;
  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION = 58;
  private static final int LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU = 59;
  private static final int LAYOUT_ITEMFOODORDERCONFIRMSUCCESS = 60;
  private static final int LAYOUT_ITEMFOODORDERDISPUTE = 61;
  private static final int LAYOUT_ITEMFOODORDERROW = 62;
  private static final int LAYOUT_ITEMFOODORDERSTORE = 63;
  private static final int LAYOUT_ITEMFOODORDERSUMMARY = 64;
  private static final int LAYOUT_ITEMFOODORDERSUMMARYITEM = 65;
  private static final int LAYOUT_ITEMFOODORDERSUMMARYVALUE = 66;
  private static final int LAYOUT_ITEMFOODPRODUCTADD = 67;
  private static final int LAYOUT_ITEMFOODPRODUCTADDINTERNAL = 68;
  private static final int LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET = 69;
  private static final int LAYOUT_ITEMFOODPRODUCTADDON = 70;
  private static final int LAYOUT_ITEMFOODPRODUCTADDONGROUP = 71;
  private static final int LAYOUT_ITEMFOODPRODUCTDESCRIPTION = 72;
  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSION = 73;
  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP = 74;
  private static final int LAYOUT_ITEMFOODPRODUCTHEADER = 75;
  private static final int LAYOUT_ITEMFOODPRODUCTROW = 76;
  private static final int LAYOUT_ITEMFOOTERSPACER = 77;
  private static final int LAYOUT_ITEMHORIZONTALDIVIDER = 78;
  private static final int LAYOUT_ITEMIMAGEDRAWABLE = 79;
  private static final int LAYOUT_ITEMLISTDETAILSFRAGMENT = 80;
  private static final int LAYOUT_ITEMLISTEMPTYVIEW = 81;
  private static final int LAYOUT_ITEMLISTFRAGMENT = 82;
  private static final int LAYOUT_ITEMLISTPAGERFRAGMENT = 83;
  private static final int LAYOUT_ITEMLOCAL = 84;
  private static final int LAYOUT_ITEMLOCALDETAILS = 85;
  private static final int LAYOUT_ITEMMOVIE = 86;
  private static final int LAYOUT_ITEMMOVIETIME = 87;
  private static final int LAYOUT_ITEMPAGEFRAGMENT = 88;
  private static final int LAYOUT_ITEMRESPONSEBUTTON = 89;
  private static final int LAYOUT_ITEMRESPONSEBUTTONPAIR = 90;
  private static final int LAYOUT_ITEMSTREAMDETAILS = 91;
  private static final int LAYOUT_ITEMSTREAMDETAILSDOCUMENT = 92;
  private static final int LAYOUT_ITEMSTREAMDETAILSEVENT = 93;
  private static final int LAYOUT_ITEMSTREAMDETAILSIMAGE = 94;
  private static final int LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER = 95;
  private static final int LAYOUT_ITEMSTREAMDETAILSINDICATORS = 96;
  private static final int LAYOUT_ITEMSTREAMDETAILSJOB = 97;
  private static final int LAYOUT_ITEMSTREAMDETAILSNEWS = 98;
  private static final int LAYOUT_ITEMSTREAMDETAILSOFFER = 99;
  private static final int LAYOUT_ITEMSTREAMDETAILSTITLE = 100;
  private static final int LAYOUT_ITEMSTREAMDETAILSWEBVIEW = 101;
  private static final int LAYOUT_ITEMSTREAMROW = 102;
  private static final int LAYOUT_ITEMSTREAMROWBASE = 103;
  private static final int LAYOUT_ITEMSTREAMROWEVENT = 104;
  private static final int LAYOUT_ITEMSTREAMROWHOME = 105;
  private static final int LAYOUT_ITEMSTREAMROWINDICATORS = 106;
  private static final int LAYOUT_ITEMSTREAMROWJOB = 107;
  private static final int LAYOUT_ITEMSTREAMROWLINKED = 108;
  private static final int LAYOUT_ITEMSTREAMROWNEWS = 109;
  private static final int LAYOUT_ITEMSTREAMROWOFFER = 110;
  private static final int LAYOUT_ITEMSTREAMROWSTANDARD = 111;
  private static final int LAYOUT_ITEMVERTICALSPACER = 112;
  private static final int LAYOUT_ITEMVIEWCAROUSEL = 113;
  private static final int LAYOUT_ITEMVIEWGRID = 114;
  private static final int LAYOUT_ITEMVIEWLABELPLAIN = 115;
  private static final int LAYOUT_ITEMVIEWLABELSECTION = 116;
  /**
   * item_view_list (117) is one of six layouts whose bindings are built from a View array. The
   * single-view getDataBinder wraps its view in a one-element array, and the array overload has a
   * case for it that passes the caller's array through.
   */
  private static final int LAYOUT_ITEMVIEWLIST = 117;
  private static final int LAYOUT_ITEMVIEWPROGRESSBAR = 118;
  private static final int LAYOUT_ITEMVIEWSEARCH = 119;
  private static final int LAYOUT_ITEMVIEWUNKNOWN = 120;
  private static final int LAYOUT_PRELOGINCHECKEMAILACTIVITY = 121;
  /**
   * PRELOGINFIELD (122), PRELOGINFIELDPASSWORD (124) and PRELOGINFIELDSELECTION (126) have
   * array-taking bindings, while the checkbox and phone entries between them (123, 125) take a
   * single View. The numbering does not tell the two kinds apart; only the cases in getDataBinder
   * do.
   */
  private static final int LAYOUT_PRELOGINFIELD = 122;
  private static final int LAYOUT_PRELOGINFIELDCHECKBOX = 123;
  private static final int LAYOUT_PRELOGINFIELDPASSWORD = 124;
  private static final int LAYOUT_PRELOGINFIELDPHONE = 125;
  private static final int LAYOUT_PRELOGINFIELDSELECTION = 126;
  private static final int LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY = 127;
  private static final int LAYOUT_PRELOGINLOGINACTIVITY = 128;
  private static final int LAYOUT_PRELOGINREGISTERCENTRE = 129;
  private static final int LAYOUT_PRELOGINREGISTERCHANNELS = 130;
  private static final int LAYOUT_PRELOGINREGISTERDETAILS = 131;
  private static final int LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES = 132;
  private static final int LAYOUT_PRELOGINREGISTERPOLICIES = 133;
  private static final int LAYOUT_PRELOGINREGISTERPROFILE = 134;
  /**
   * PROFILEFIELD (135) and PROFILEFIELDSELECTION (137) are array-taking like the three prelogin
   * fields above, while PROFILEFIELDCHECKBOX (136) between them takes a single View and has no
   * case in the array overload.
   */
  private static final int LAYOUT_PROFILEFIELD = 135;
  private static final int LAYOUT_PROFILEFIELDCHECKBOX = 136;
  private static final int LAYOUT_PROFILEFIELDSELECTION = 137;
  /**
   * 138 is both the highest number and the number of registered layouts, which is why both lookup
   * tables are created with capacity 138. A new layout would take 139. The HashMap would still
   * hold it without resizing, but the SparseIntArray would grow once on the extra put.
   */
  private static final int LAYOUT_QUICKSHARECATEGORYBUTTON = 138;

  /**
   * Maps R.layout resource ids, which are large and not contiguous, to the dense numbers 1 to 138,
   * so the switch in getDataBinder runs on small constants. SparseIntArray keeps its keys sorted
   * and finds them by binary search, so a lookup among 138 keys takes at most eight comparisons.
   * The initial capacity of 138 holds every entry without regrowing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(138);

  static {
    // Runs once, when the class is initialised, so the table is complete before any getDataBinder
    // call can read it. The order of the puts does not matter because SparseIntArray sorts by key.
    // A second put with the same key would replace the earlier value rather than add an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_storage_management_layout, LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_awards_award_information, LAYOUT_DIALOGAWARDSAWARDINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_awards_award_received, LAYOUT_DIALOGAWARDSAWARDRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_container, LAYOUT_DIALOGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dispute_order, LAYOUT_DIALOGDISPUTEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_options_picker_searchable_item, LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shipping_address, LAYOUT_DIALOGSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_menu_item, LAYOUT_DRAWERMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_button, LAYOUT_ITEMACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_button_pair, LAYOUT_ITEMACTIONBUTTONPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_award_selection_row, LAYOUT_ITEMAWARDSAWARDSELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button, LAYOUT_ITEMAWARDSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button_footer, LAYOUT_ITEMAWARDSBUTTONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button_text, LAYOUT_ITEMAWARDSBUTTONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_empty, LAYOUT_ITEMAWARDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_empty_list, LAYOUT_ITEMAWARDSEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_header, LAYOUT_ITEMAWARDSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_history_row, LAYOUT_ITEMAWARDSHISTORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_information_bar, LAYOUT_ITEMAWARDSINFORMATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_label, LAYOUT_ITEMAWARDSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_label_background, LAYOUT_ITEMAWARDSLABELBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_awards_deatils, LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection, LAYOUT_ITEMAWARDSPERSONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_cant_find, LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_failure, LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_no_results, LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_row, LAYOUT_ITEMAWARDSPERSONSELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_store_header_row, LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_profile_header, LAYOUT_ITEMAWARDSPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_reason, LAYOUT_ITEMAWARDSREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_type_header, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_type_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_person_row, LAYOUT_ITEMAWARDSRECEIVEDPERSONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_selection_grid, LAYOUT_ITEMAWARDSSELECTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_small_award_summary_icon, LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_step_title, LAYOUT_ITEMAWARDSSTEPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_submitted, LAYOUT_ITEMAWARDSSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_subtitle, LAYOUT_ITEMAWARDSSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_title, LAYOUT_ITEMAWARDSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_base_favourite_star, LAYOUT_ITEMBASEFAVOURITESTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_button, LAYOUT_ITEMFILTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_header, LAYOUT_ITEMFILTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_tabs, LAYOUT_ITEMFILTERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_toggle, LAYOUT_ITEMFILTERTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_go_to_checkout, LAYOUT_ITEMFOODBASKETGOTOCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_item, LAYOUT_ITEMFOODBASKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_price_breakdown, LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_view_button, LAYOUT_ITEMFOODBASKETVIEWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_view_button_internal, LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_category_header, LAYOUT_ITEMFOODCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_category_row, LAYOUT_ITEMFOODCATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_delivery_option, LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_discount_code, LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_go_to_pay, LAYOUT_ITEMFOODCHECKOUTGOTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_payment_complete, LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_payment_option, LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_confirm_back_to_menu, LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_confirm_success, LAYOUT_ITEMFOODORDERCONFIRMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_dispute, LAYOUT_ITEMFOODORDERDISPUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_row, LAYOUT_ITEMFOODORDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_store, LAYOUT_ITEMFOODORDERSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary, LAYOUT_ITEMFOODORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary_item, LAYOUT_ITEMFOODORDERSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary_value, LAYOUT_ITEMFOODORDERSUMMARYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add, LAYOUT_ITEMFOODPRODUCTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add_internal, LAYOUT_ITEMFOODPRODUCTADDINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add_with_view_basket, LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_addon, LAYOUT_ITEMFOODPRODUCTADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_addon_group, LAYOUT_ITEMFOODPRODUCTADDONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_description, LAYOUT_ITEMFOODPRODUCTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_dimension, LAYOUT_ITEMFOODPRODUCTDIMENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_dimension_group, LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_header, LAYOUT_ITEMFOODPRODUCTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_row, LAYOUT_ITEMFOODPRODUCTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_spacer, LAYOUT_ITEMFOOTERSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_divider, LAYOUT_ITEMHORIZONTALDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_drawable, LAYOUT_ITEMIMAGEDRAWABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_details_fragment, LAYOUT_ITEMLISTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_empty_view, LAYOUT_ITEMLISTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_fragment, LAYOUT_ITEMLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_pager_fragment, LAYOUT_ITEMLISTPAGERFRAGMENT);
    // Worked example: a view from item_local reaches getDataBinder with layoutId
    // R.layout.item_local, and this entry turns that id into 84. The switch then picks
    // LAYOUT_ITEMLOCAL, and the view must carry the tag "layout/item_local_0" for an
    // ItemLocalBinding to come back.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local, LAYOUT_ITEMLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_details, LAYOUT_ITEMLOCALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_time, LAYOUT_ITEMMOVIETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_fragment, LAYOUT_ITEMPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_response_button, LAYOUT_ITEMRESPONSEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_response_button_pair, LAYOUT_ITEMRESPONSEBUTTONPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details, LAYOUT_ITEMSTREAMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_document, LAYOUT_ITEMSTREAMDETAILSDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_event, LAYOUT_ITEMSTREAMDETAILSEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_image, LAYOUT_ITEMSTREAMDETAILSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_important_banner, LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_indicators, LAYOUT_ITEMSTREAMDETAILSINDICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_job, LAYOUT_ITEMSTREAMDETAILSJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_news, LAYOUT_ITEMSTREAMDETAILSNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_offer, LAYOUT_ITEMSTREAMDETAILSOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_title, LAYOUT_ITEMSTREAMDETAILSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_webview, LAYOUT_ITEMSTREAMDETAILSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row, LAYOUT_ITEMSTREAMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_base, LAYOUT_ITEMSTREAMROWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_event, LAYOUT_ITEMSTREAMROWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_home, LAYOUT_ITEMSTREAMROWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_indicators, LAYOUT_ITEMSTREAMROWINDICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_job, LAYOUT_ITEMSTREAMROWJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_linked, LAYOUT_ITEMSTREAMROWLINKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_news, LAYOUT_ITEMSTREAMROWNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_offer, LAYOUT_ITEMSTREAMROWOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_standard, LAYOUT_ITEMSTREAMROWSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vertical_spacer, LAYOUT_ITEMVERTICALSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_carousel, LAYOUT_ITEMVIEWCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_grid, LAYOUT_ITEMVIEWGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_label_plain, LAYOUT_ITEMVIEWLABELPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_label_section, LAYOUT_ITEMVIEWLABELSECTION);
    // item_view_list is registered once here but is handled by both getDataBinder overloads,
    // because both run this same lookup before their switches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_list, LAYOUT_ITEMVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_progress_bar, LAYOUT_ITEMVIEWPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_search, LAYOUT_ITEMVIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_unknown, LAYOUT_ITEMVIEWUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_check_email_activity, LAYOUT_PRELOGINCHECKEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field, LAYOUT_PRELOGINFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_checkbox, LAYOUT_PRELOGINFIELDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_password, LAYOUT_PRELOGINFIELDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_phone, LAYOUT_PRELOGINFIELDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_selection, LAYOUT_PRELOGINFIELDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_forgotten_password_activity, LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_login_activity, LAYOUT_PRELOGINLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_centre, LAYOUT_PRELOGINREGISTERCENTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_channels, LAYOUT_PRELOGINREGISTERCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_details, LAYOUT_PRELOGINREGISTERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_password_policies, LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_policies, LAYOUT_PRELOGINREGISTERPOLICIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_profile, LAYOUT_PRELOGINREGISTERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field, LAYOUT_PROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field_checkbox, LAYOUT_PROFILEFIELDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field_selection, LAYOUT_PROFILEFIELDSELECTION);
    // This is the last of 138 puts, one per LAYOUT_ constant. A layout missing from this block
    // gets 0 from the lookup, so getDataBinder returns null for it and never reaches its case or
    // tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_share_category_button, LAYOUT_QUICKSHARECATEGORYBUTTON);
  }

  /**
   * Returns the other mappers that the data binding library also consults for layout ids this
   * class does not register. Here that is a single mapper from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one mapper added below. A fresh list is built on every call, so each
    // caller gets its own list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one, DataBinderMapperImpl, and Java does not allow importing a type whose simple name
    // matches the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. The layout id is first mapped to its
   * internal number, and an unregistered id yields null, meaning this mapper has no binding for
   * it. For a registered id, the view's tag must be non-null and must equal that layout's exact
   * string, otherwise an exception is thrown. On a match a new binding object is constructed on
   * every call; nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and no LAYOUT_ constant is 0, so 0 means the
    // id is not one of the 138 registered layouts. Every stored value lies between 1 and 138, so
    // negative results cannot occur.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go on to the tag checks; any other id drops straight to the null
    // return at the end. Because the view is not touched on that path, a null view paired with an
    // unregistered id returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to be registered. Each case below compares it
      // with one string literal, so an untagged view could never be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException. A tag that is present but wrong
        // gets an IllegalArgumentException instead, so the two failures can be told apart by
        // exception type.
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 to 138 has a case here, so any value that passed the check above
      // reaches one of them. Each case either returns a new binding or throws, and none falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT: {
          // The literal is the receiver of equals, so a tag of any type can be compared without a
          // cast. A non-String tag, or the tag string of a different layout, fails the test and
          // leads to the exception below.
          if ("layout/content_storage_management_layout_0".equals(tag)) {
            return new ContentStorageManagementLayoutBinding(component, view);
          }
          // The message appends the tag's toString value after "Received:", which shows which
          // layout's tag the view actually carries. Example: a view tagged
          // "layout/dialog_container_0" passed with R.layout.content_storage_management_layout
          // maps to 1, fails this comparison, and throws with that tag at the end of the message.
          throw new IllegalArgumentException("The tag for content_storage_management_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAWARDSAWARDINFORMATION: {
          if ("layout/dialog_awards_award_information_0".equals(tag)) {
            return new DialogAwardsAwardInformationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_information is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAWARDSAWARDRECEIVED: {
          if ("layout/dialog_awards_award_received_0".equals(tag)) {
            return new DialogAwardsAwardReceivedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_received is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTAINER: {
          if ("layout/dialog_container_0".equals(tag)) {
            return new DialogContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISPUTEORDER: {
          if ("layout/dialog_dispute_order_0".equals(tag)) {
            return new DialogDisputeOrderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dispute_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM: {
          if ("layout/dialog_options_picker_searchable_item_0".equals(tag)) {
            return new DialogOptionsPickerSearchableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_options_picker_searchable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHIPPINGADDRESS: {
          if ("layout/dialog_shipping_address_0".equals(tag)) {
            return new DialogShippingAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERMENUITEM: {
          if ("layout/drawer_menu_item_0".equals(tag)) {
            return new DrawerMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        // item_action_button (10) and item_action_button_pair (11) are separate entries. The
        // switch selects a case by the layoutId argument and then demands that case's own tag. So
        // a view tagged "layout/item_action_button_pair_0" is rejected here when the caller passes
        // R.layout.item_action_button.
        case  LAYOUT_ITEMACTIONBUTTON: {
          if ("layout/item_action_button_0".equals(tag)) {
            return new ItemActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBUTTONPAIR: {
          if ("layout/item_action_button_pair_0".equals(tag)) {
            return new ItemActionButtonPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button_pair is invalid. Received: " + tag);
        }
        // The awards layouts occupy 12 to 41. Several names differ only by a suffix, for example
        // item_awards_button (13), item_awards_button_footer (14) and item_awards_button_text
        // (15). The tag comparison is on whole strings, so each case accepts only its own full tag
        // and never a neighbour's.
        case  LAYOUT_ITEMAWARDSAWARDSELECTIONROW: {
          if ("layout/item_awards_award_selection_row_0".equals(tag)) {
            return new ItemAwardsAwardSelectionRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_award_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTON: {
          if ("layout/item_awards_button_0".equals(tag)) {
            return new ItemAwardsButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTONFOOTER: {
          if ("layout/item_awards_button_footer_0".equals(tag)) {
            return new ItemAwardsButtonFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTONTEXT: {
          if ("layout/item_awards_button_text_0".equals(tag)) {
            return new ItemAwardsButtonTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTY: {
          if ("layout/item_awards_empty_0".equals(tag)) {
            return new ItemAwardsEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTYLIST: {
          if ("layout/item_awards_empty_list_0".equals(tag)) {
            return new ItemAwardsEmptyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHEADER: {
          if ("layout/item_awards_header_0".equals(tag)) {
            return new ItemAwardsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHISTORYROW: {
          if ("layout/item_awards_history_row_0".equals(tag)) {
            return new ItemAwardsHistoryRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_history_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSINFORMATIONBAR: {
          if ("layout/item_awards_information_bar_0".equals(tag)) {
            return new ItemAwardsInformationBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_information_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABEL: {
          if ("layout/item_awards_label_0".equals(tag)) {
            return new ItemAwardsLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABELBACKGROUND: {
          if ("layout/item_awards_label_background_0".equals(tag)) {
            return new ItemAwardsLabelBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label_background is invalid. Received: " + tag);
        }
        // This case compares against a tag spelled deatils, matching its resource name and its key
        // in InnerLayoutIdLookup, yet it builds ItemAwardsPersonAwardsDetailsBinding. The tag
        // string must keep the spelling that the view's tag and the lookup key carry; changing it
        // alone would make the equals test fail and this case throw for every such view.
        case  LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS: {
          if ("layout/item_awards_person_awards_deatils_0".equals(tag)) {
            return new ItemAwardsPersonAwardsDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_awards_deatils is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTION: {
          if ("layout/item_awards_person_selection_0".equals(tag)) {
            return new ItemAwardsPersonSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND: {
          if ("layout/item_awards_person_selection_cant_find_0".equals(tag)) {
            return new ItemAwardsPersonSelectionCantFindBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_cant_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE: {
          if ("layout/item_awards_person_selection_failure_0".equals(tag)) {
            return new ItemAwardsPersonSelectionFailureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS: {
          if ("layout/item_awards_person_selection_no_results_0".equals(tag)) {
            return new ItemAwardsPersonSelectionNoResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_no_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONROW: {
          if ("layout/item_awards_person_selection_row_0".equals(tag)) {
            return new ItemAwardsPersonSelectionRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW: {
          if ("layout/item_awards_person_store_header_row_0".equals(tag)) {
            return new ItemAwardsPersonStoreHeaderRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_store_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPROFILEHEADER: {
          if ("layout/item_awards_profile_header_0".equals(tag)) {
            return new ItemAwardsProfileHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSREASON: {
          if ("layout/item_awards_reason_0".equals(tag)) {
            return new ItemAwardsReasonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDROW: {
          if ("layout/item_awards_received_award_row_0".equals(tag)) {
            return new ItemAwardsReceivedAwardRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER: {
          if ("layout/item_awards_received_award_type_header_0".equals(tag)) {
            return new ItemAwardsReceivedAwardTypeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW: {
          if ("layout/item_awards_received_award_type_row_0".equals(tag)) {
            return new ItemAwardsReceivedAwardTypeRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDPERSONROW: {
          if ("layout/item_awards_received_person_row_0".equals(tag)) {
            return new ItemAwardsReceivedPersonRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_person_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSELECTIONGRID: {
          if ("layout/item_awards_selection_grid_0".equals(tag)) {
            return new ItemAwardsSelectionGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_selection_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON: {
          if ("layout/item_awards_small_award_summary_icon_0".equals(tag)) {
            return new ItemAwardsSmallAwardSummaryIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_small_award_summary_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSTEPTITLE: {
          if ("layout/item_awards_step_title_0".equals(tag)) {
            return new ItemAwardsStepTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_step_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBMITTED: {
          if ("layout/item_awards_submitted_0".equals(tag)) {
            return new ItemAwardsSubmittedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBTITLE: {
          if ("layout/item_awards_subtitle_0".equals(tag)) {
            return new ItemAwardsSubtitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSTITLE: {
          if ("layout/item_awards_title_0".equals(tag)) {
            return new ItemAwardsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBASEFAVOURITESTAR: {
          if ("layout/item_base_favourite_star_0".equals(tag)) {
            return new ItemBaseFavouriteStarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_base_favourite_star is invalid. Received: " + tag);
        }
        // The four filter layouts (43 to 46) follow the same pattern. For example,
        // R.layout.item_filter_tabs maps to 45, and only the tag "layout/item_filter_tabs_0"
        // produces an ItemFilterTabsBinding; a view tagged for item_filter_toggle gets an
        // IllegalArgumentException from that case.
        case  LAYOUT_ITEMFILTERBUTTON: {
          if ("layout/item_filter_button_0".equals(tag)) {
            return new ItemFilterButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERHEADER: {
          if ("layout/item_filter_header_0".equals(tag)) {
            return new ItemFilterHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTABS: {
          if ("layout/item_filter_tabs_0".equals(tag)) {
            return new ItemFilterTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTOGGLE: {
          if ("layout/item_filter_toggle_0".equals(tag)) {
            return new ItemFilterToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_toggle is invalid. Received: " + tag);
        }
        // The food layouts occupy 47 to 76. Trace for this case:
        // R.layout.item_food_basket_go_to_checkout maps to 47, so the switch lands here; the tag
        // must be "layout/item_food_basket_go_to_checkout_0", and the result is an
        // ItemFoodBasketGoToCheckoutBinding built from the component and the same view.
        case  LAYOUT_ITEMFOODBASKETGOTOCHECKOUT: {
          if ("layout/item_food_basket_go_to_checkout_0".equals(tag)) {
            return new ItemFoodBasketGoToCheckoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_go_to_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETITEM: {
          if ("layout/item_food_basket_item_0".equals(tag)) {
            return new ItemFoodBasketItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN: {
          if ("layout/item_food_basket_price_breakdown_0".equals(tag)) {
            return new ItemFoodBasketPriceBreakdownBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_price_breakdown is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTON: {
          if ("layout/item_food_basket_view_button_0".equals(tag)) {
            return new ItemFoodBasketViewButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL: {
          if ("layout/item_food_basket_view_button_internal_0".equals(tag)) {
            return new ItemFoodBasketViewButtonInternalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYHEADER: {
          if ("layout/item_food_category_header_0".equals(tag)) {
            return new ItemFoodCategoryHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYROW: {
          if ("layout/item_food_category_row_0".equals(tag)) {
            return new ItemFoodCategoryRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION: {
          if ("layout/item_food_checkout_delivery_option_0".equals(tag)) {
            return new ItemFoodCheckoutDeliveryOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_delivery_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE: {
          if ("layout/item_food_checkout_discount_code_0".equals(tag)) {
            return new ItemFoodCheckoutDiscountCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_discount_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTGOTOPAY: {
          if ("layout/item_food_checkout_go_to_pay_0".equals(tag)) {
            return new ItemFoodCheckoutGoToPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_go_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE: {
          if ("layout/item_food_checkout_payment_complete_0".equals(tag)) {
            return new ItemFoodCheckoutPaymentCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION: {
          if ("layout/item_food_checkout_payment_option_0".equals(tag)) {
            return new ItemFoodCheckoutPaymentOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU: {
          if ("layout/item_food_order_confirm_back_to_menu_0".equals(tag)) {
            return new ItemFoodOrderConfirmBackToMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_back_to_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMSUCCESS: {
          if ("layout/item_food_order_confirm_success_0".equals(tag)) {
            return new ItemFoodOrderConfirmSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERDISPUTE: {
          if ("layout/item_food_order_dispute_0".equals(tag)) {
            return new ItemFoodOrderDisputeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_dispute is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERROW: {
          if ("layout/item_food_order_row_0".equals(tag)) {
            return new ItemFoodOrderRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSTORE: {
          if ("layout/item_food_order_store_0".equals(tag)) {
            return new ItemFoodOrderStoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARY: {
          if ("layout/item_food_order_summary_0".equals(tag)) {
            return new ItemFoodOrderSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYITEM: {
          if ("layout/item_food_order_summary_item_0".equals(tag)) {
            return new ItemFoodOrderSummaryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYVALUE: {
          if ("layout/item_food_order_summary_value_0".equals(tag)) {
            return new ItemFoodOrderSummaryValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_value is invalid. Received: " + tag);
        }
        // item_food_product_add (67), item_food_product_add_internal (68) and
        // item_food_product_add_with_view_basket (69) each build a different binding class. The id
        // passed in decides which of them is attempted, and the tag must then name exactly that
        // layout.
        case  LAYOUT_ITEMFOODPRODUCTADD: {
          if ("layout/item_food_product_add_0".equals(tag)) {
            return new ItemFoodProductAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDINTERNAL: {
          if ("layout/item_food_product_add_internal_0".equals(tag)) {
            return new ItemFoodProductAddInternalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET: {
          if ("layout/item_food_product_add_with_view_basket_0".equals(tag)) {
            return new ItemFoodProductAddWithViewBasketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_with_view_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDON: {
          if ("layout/item_food_product_addon_0".equals(tag)) {
            return new ItemFoodProductAddonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDONGROUP: {
          if ("layout/item_food_product_addon_group_0".equals(tag)) {
            return new ItemFoodProductAddonGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDESCRIPTION: {
          if ("layout/item_food_product_description_0".equals(tag)) {
            return new ItemFoodProductDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSION: {
          if ("layout/item_food_product_dimension_0".equals(tag)) {
            return new ItemFoodProductDimensionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP: {
          if ("layout/item_food_product_dimension_group_0".equals(tag)) {
            return new ItemFoodProductDimensionGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTHEADER: {
          if ("layout/item_food_product_header_0".equals(tag)) {
            return new ItemFoodProductHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTROW: {
          if ("layout/item_food_product_row_0".equals(tag)) {
            return new ItemFoodProductRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERSPACER: {
          if ("layout/item_footer_spacer_0".equals(tag)) {
            return new ItemFooterSpacerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALDIVIDER: {
          if ("layout/item_horizontal_divider_0".equals(tag)) {
            return new ItemHorizontalDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEDRAWABLE: {
          if ("layout/item_image_drawable_0".equals(tag)) {
            return new ItemImageDrawableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_drawable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDETAILSFRAGMENT: {
          if ("layout/item_list_details_fragment_0".equals(tag)) {
            return new ItemListDetailsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEMPTYVIEW: {
          if ("layout/item_list_empty_view_0".equals(tag)) {
            return new ItemListEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTFRAGMENT: {
          if ("layout/item_list_fragment_0".equals(tag)) {
            return new ItemListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPAGERFRAGMENT: {
          if ("layout/item_list_pager_fragment_0".equals(tag)) {
            return new ItemListPagerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_pager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCAL: {
          if ("layout/item_local_0".equals(tag)) {
            return new ItemLocalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALDETAILS: {
          if ("layout/item_local_details_0".equals(tag)) {
            return new ItemLocalDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_details is invalid. Received: " + tag);
        }
        // Example of why the tag and the id must agree: layoutId R.layout.item_movie with a view
        // tagged "layout/item_movie_time_0" maps to 86 and enters this case. equals compares whole
        // strings, so the shared prefix does not count, and an IllegalArgumentException ending in
        // "Received: layout/item_movie_time_0" is thrown instead of an ItemMovieTimeBinding being
        // built.
        case  LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            return new ItemMovieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIETIME: {
          if ("layout/item_movie_time_0".equals(tag)) {
            return new ItemMovieTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGEFRAGMENT: {
          if ("layout/item_page_fragment_0".equals(tag)) {
            return new ItemPageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTON: {
          if ("layout/item_response_button_0".equals(tag)) {
            return new ItemResponseButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTONPAIR: {
          if ("layout/item_response_button_pair_0".equals(tag)) {
            return new ItemResponseButtonPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button_pair is invalid. Received: " + tag);
        }
        // item_stream_details (91) is followed by ten item_stream_details_ layouts (92 to 101),
        // each with its own binding class. Because the tag test is exact, a tag from one of those
        // ten never satisfies this case.
        case  LAYOUT_ITEMSTREAMDETAILS: {
          if ("layout/item_stream_details_0".equals(tag)) {
            return new ItemStreamDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSDOCUMENT: {
          if ("layout/item_stream_details_document_0".equals(tag)) {
            return new ItemStreamDetailsDocumentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSEVENT: {
          if ("layout/item_stream_details_event_0".equals(tag)) {
            return new ItemStreamDetailsEventBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMAGE: {
          if ("layout/item_stream_details_image_0".equals(tag)) {
            return new ItemStreamDetailsImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER: {
          if ("layout/item_stream_details_important_banner_0".equals(tag)) {
            return new ItemStreamDetailsImportantBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_important_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSINDICATORS: {
          if ("layout/item_stream_details_indicators_0".equals(tag)) {
            return new ItemStreamDetailsIndicatorsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSJOB: {
          if ("layout/item_stream_details_job_0".equals(tag)) {
            return new ItemStreamDetailsJobBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSNEWS: {
          if ("layout/item_stream_details_news_0".equals(tag)) {
            return new ItemStreamDetailsNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSOFFER: {
          if ("layout/item_stream_details_offer_0".equals(tag)) {
            return new ItemStreamDetailsOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSTITLE: {
          if ("layout/item_stream_details_title_0".equals(tag)) {
            return new ItemStreamDetailsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSWEBVIEW: {
          if ("layout/item_stream_details_webview_0".equals(tag)) {
            return new ItemStreamDetailsWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_webview is invalid. Received: " + tag);
        }
        // item_stream_row (102) is distinct from the nine item_stream_row_ layouts that follow it
        // (103 to 111). Only the tag "layout/item_stream_row_0" matches here; for example, a view
        // tagged "layout/item_stream_row_base_0" makes this case throw.
        case  LAYOUT_ITEMSTREAMROW: {
          if ("layout/item_stream_row_0".equals(tag)) {
            return new ItemStreamRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWBASE: {
          if ("layout/item_stream_row_base_0".equals(tag)) {
            return new ItemStreamRowBaseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWEVENT: {
          if ("layout/item_stream_row_event_0".equals(tag)) {
            return new ItemStreamRowEventBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWHOME: {
          if ("layout/item_stream_row_home_0".equals(tag)) {
            return new ItemStreamRowHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWINDICATORS: {
          if ("layout/item_stream_row_indicators_0".equals(tag)) {
            return new ItemStreamRowIndicatorsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWJOB: {
          if ("layout/item_stream_row_job_0".equals(tag)) {
            return new ItemStreamRowJobBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWLINKED: {
          if ("layout/item_stream_row_linked_0".equals(tag)) {
            return new ItemStreamRowLinkedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_linked is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWNEWS: {
          if ("layout/item_stream_row_news_0".equals(tag)) {
            return new ItemStreamRowNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWOFFER: {
          if ("layout/item_stream_row_offer_0".equals(tag)) {
            return new ItemStreamRowOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWSTANDARD: {
          if ("layout/item_stream_row_standard_0".equals(tag)) {
            return new ItemStreamRowStandardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVERTICALSPACER: {
          if ("layout/item_vertical_spacer_0".equals(tag)) {
            return new ItemVerticalSpacerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vertical_spacer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWCAROUSEL: {
          if ("layout/item_view_carousel_0".equals(tag)) {
            return new ItemViewCarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWGRID: {
          if ("layout/item_view_grid_0".equals(tag)) {
            return new ItemViewGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELPLAIN: {
          if ("layout/item_view_label_plain_0".equals(tag)) {
            return new ItemViewLabelPlainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_plain is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELSECTION: {
          if ("layout/item_view_label_section_0".equals(tag)) {
            return new ItemViewLabelSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_section is invalid. Received: " + tag);
        }
        // Unlike most cases, ItemViewListBinding is constructed from a one-element View array
        // holding this view, the same form in which the array overload passes its views. The tag
        // check before it is the same as for every other layout.
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            return new ItemViewListBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPROGRESSBAR: {
          if ("layout/item_view_progress_bar_0".equals(tag)) {
            return new ItemViewProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSEARCH: {
          if ("layout/item_view_search_0".equals(tag)) {
            return new ItemViewSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_search is invalid. Received: " + tag);
        }
        // item_view_unknown (120) is an ordinary registered layout here with no fallback role. Ids
        // that are not registered never reach this case; they return null at the end of the
        // method.
        case  LAYOUT_ITEMVIEWUNKNOWN: {
          if ("layout/item_view_unknown_0".equals(tag)) {
            return new ItemViewUnknownBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_unknown is invalid. Received: " + tag);
        }
        // The prelogin layouts occupy 121 to 134 and mix both constructor forms. Most take the
        // single view directly, while prelogin_field, prelogin_field_password and
        // prelogin_field_selection are wrapped in one-element arrays below.
        case  LAYOUT_PRELOGINCHECKEMAILACTIVITY: {
          if ("layout/prelogin_check_email_activity_0".equals(tag)) {
            return new PreloginCheckEmailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_check_email_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // As with item_view_list, the single root view is wrapped in an array for
            // PreloginFieldBinding. The array overload builds the same class from the caller's
            // full array.
            return new PreloginFieldBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDCHECKBOX: {
          if ("layout/prelogin_field_checkbox_0".equals(tag)) {
            return new PreloginFieldCheckboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            // Wrapped like prelogin_field, whereas prelogin_field_checkbox (123) just above takes
            // the plain View. Neighbouring field layouts differ in constructor form, so each case
            // must use the form its own binding expects.
            return new PreloginFieldPasswordBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPHONE: {
          if ("layout/prelogin_field_phone_0".equals(tag)) {
            return new PreloginFieldPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            // Third of the prelogin array-taking bindings; the array overload has a matching case
            // for prelogin_field_selection.
            return new PreloginFieldSelectionBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY: {
          if ("layout/prelogin_forgotten_password_activity_0".equals(tag)) {
            return new PreloginForgottenPasswordActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_forgotten_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINLOGINACTIVITY: {
          if ("layout/prelogin_login_activity_0".equals(tag)) {
            return new PreloginLoginActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_login_activity is invalid. Received: " + tag);
        }
        // The register layouts (129 to 134) all take a single View. Example:
        // R.layout.prelogin_register_details maps to 131, and its tag must be
        // "layout/prelogin_register_details_0".
        case  LAYOUT_PRELOGINREGISTERCENTRE: {
          if ("layout/prelogin_register_centre_0".equals(tag)) {
            return new PreloginRegisterCentreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERCHANNELS: {
          if ("layout/prelogin_register_channels_0".equals(tag)) {
            return new PreloginRegisterChannelsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERDETAILS: {
          if ("layout/prelogin_register_details_0".equals(tag)) {
            return new PreloginRegisterDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES: {
          if ("layout/prelogin_register_password_policies_0".equals(tag)) {
            return new PreloginRegisterPasswordPoliciesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_password_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPOLICIES: {
          if ("layout/prelogin_register_policies_0".equals(tag)) {
            return new PreloginRegisterPoliciesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPROFILE: {
          if ("layout/prelogin_register_profile_0".equals(tag)) {
            return new PreloginRegisterProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            // ProfileFieldBinding is likewise built from a one-element array here and from the
            // caller's array in the other overload.
            return new ProfileFieldBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDCHECKBOX: {
          if ("layout/profile_field_checkbox_0".equals(tag)) {
            return new ProfileFieldCheckboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_field_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            // profile_field_selection is the last of the six wrapped layouts.
            // profile_field_checkbox, the case just above, takes the plain View.
            return new ProfileFieldSelectionBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
        // This is the last case, number 138. The switch has no default branch, and none is needed
        // because the lookup yields only numbers 1 to 138, each of which has a case.
        case  LAYOUT_QUICKSHARECATEGORYBUTTON: {
          if ("layout/quick_share_category_button_0".equals(tag)) {
            return new QuickShareCategoryButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quick_share_category_button is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unregistered layout id, since every registered number returns or throws
    // inside its case. null signals that this mapper has no binding for the id.
    return null;
  }

  /**
   * Variant taking an array of root views. It builds bindings only for the six array-taking
   * layouts: item_view_list, prelogin_field, prelogin_field_password, prelogin_field_selection,
   * profile_field and profile_field_selection. Any other registered layout still needs a tag on
   * its first view, otherwise it throws. With a tag it matches no case and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return null before views[0] is read; that read would otherwise throw
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload. 0 again means unregistered and skips to the null
    // return without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Views after index 0 go to the binding constructor
      // without any check here, and a null element at index 0 would throw on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view overload, so a missing tag fails the
        // same way whichever entry point is used.
        throw new RuntimeException("view must have a tag");
      }
      // Only six cases, in the same relative order as in the single-view switch. Example:
      // R.layout.profile_field maps to 135, so views whose first tag is "layout/profile_field_0"
      // yield a ProfileFieldBinding over the whole array. R.layout.profile_field_checkbox maps to
      // 136, has no case here, and yields null.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            // Here the caller's array is handed over as it is rather than wrapped, so every view
            // in it, not just views[0], reaches ItemViewListBinding.
            return new ItemViewListBinding(component, views);
          }
          // If views[0] carries another layout's tag, the message names item_view_list and appends
          // that tag; the other views in the array are never inspected.
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // A two-view array arrives at PreloginFieldBinding with both views, while the
            // single-view overload always passes a one-element array.
            return new PreloginFieldBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            return new PreloginFieldPasswordBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            return new PreloginFieldSelectionBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            return new ProfileFieldBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            return new ProfileFieldSelectionBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unregistered ids and for registered layouts outside the six above. For example,
    // dialog_container maps to 4 and has a tagged first view, but its binding takes a single View,
    // so the result is null.
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its R.layout id, using the same strings that
   * getDataBinder compares. Null and unknown tags both give 0, which Android reserves as no
   * resource. An id returned here, passed back to getDataBinder with the same tagged view, reaches
   * the matching case.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before touching sKeys means a null tag never triggers initialisation of
    // InnerLayoutIdLookup. A null lookup would also end at 0, because no null key is stored.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs InnerLayoutIdLookup's static initialiser, so the map is built
    // on the first non-null lookup rather than when this class loads. The JVM guards class
    // initialisation, so concurrent first calls all see the fully built map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 here; unboxing it directly would throw
    // NullPointerException. Example: "layout/item_movie_0" returns R.layout.item_movie, while
    // "layout/item_movie" without the suffix returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the tag-to-id table, kept in a nested class so its 138 strings and map are created
   * only when getLayoutId first needs them. getDataBinder never touches this class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 138 up to a 256-slot table. At the default load
     * factor of 0.75 its resize threshold is 192, so all 138 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(138);

    static {
      // Every key is "layout/", then the resource name, then "_0", and must equal the literal in
      // getDataBinder character for character. The values are the same R.layout ids used as keys
      // in INTERNAL_LAYOUT_ID_LOOKUP, which closes the loop from tag to id to internal number to
      // binding.
      sKeys.put("layout/content_storage_management_layout_0", R.layout.content_storage_management_layout);
      sKeys.put("layout/dialog_awards_award_information_0", R.layout.dialog_awards_award_information);
      sKeys.put("layout/dialog_awards_award_received_0", R.layout.dialog_awards_award_received);
      sKeys.put("layout/dialog_container_0", R.layout.dialog_container);
      sKeys.put("layout/dialog_dispute_order_0", R.layout.dialog_dispute_order);
      sKeys.put("layout/dialog_options_picker_searchable_item_0", R.layout.dialog_options_picker_searchable_item);
      sKeys.put("layout/dialog_shipping_address_0", R.layout.dialog_shipping_address);
      sKeys.put("layout/drawer_menu_item_0", R.layout.drawer_menu_item);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/item_action_button_0", R.layout.item_action_button);
      sKeys.put("layout/item_action_button_pair_0", R.layout.item_action_button_pair);
      sKeys.put("layout/item_awards_award_selection_row_0", R.layout.item_awards_award_selection_row);
      sKeys.put("layout/item_awards_button_0", R.layout.item_awards_button);
      sKeys.put("layout/item_awards_button_footer_0", R.layout.item_awards_button_footer);
      sKeys.put("layout/item_awards_button_text_0", R.layout.item_awards_button_text);
      sKeys.put("layout/item_awards_empty_0", R.layout.item_awards_empty);
      sKeys.put("layout/item_awards_empty_list_0", R.layout.item_awards_empty_list);
      sKeys.put("layout/item_awards_header_0", R.layout.item_awards_header);
      sKeys.put("layout/item_awards_history_row_0", R.layout.item_awards_history_row);
      sKeys.put("layout/item_awards_information_bar_0", R.layout.item_awards_information_bar);
      sKeys.put("layout/item_awards_label_0", R.layout.item_awards_label);
      sKeys.put("layout/item_awards_label_background_0", R.layout.item_awards_label_background);
      // The key keeps its resource's deatils spelling, so only that exact string resolves; a tag
      // with any other spelling returns 0.
      sKeys.put("layout/item_awards_person_awards_deatils_0", R.layout.item_awards_person_awards_deatils);
      sKeys.put("layout/item_awards_person_selection_0", R.layout.item_awards_person_selection);
      sKeys.put("layout/item_awards_person_selection_cant_find_0", R.layout.item_awards_person_selection_cant_find);
      sKeys.put("layout/item_awards_person_selection_failure_0", R.layout.item_awards_person_selection_failure);
      sKeys.put("layout/item_awards_person_selection_no_results_0", R.layout.item_awards_person_selection_no_results);
      sKeys.put("layout/item_awards_person_selection_row_0", R.layout.item_awards_person_selection_row);
      sKeys.put("layout/item_awards_person_store_header_row_0", R.layout.item_awards_person_store_header_row);
      sKeys.put("layout/item_awards_profile_header_0", R.layout.item_awards_profile_header);
      sKeys.put("layout/item_awards_reason_0", R.layout.item_awards_reason);
      sKeys.put("layout/item_awards_received_award_row_0", R.layout.item_awards_received_award_row);
      sKeys.put("layout/item_awards_received_award_type_header_0", R.layout.item_awards_received_award_type_header);
      sKeys.put("layout/item_awards_received_award_type_row_0", R.layout.item_awards_received_award_type_row);
      sKeys.put("layout/item_awards_received_person_row_0", R.layout.item_awards_received_person_row);
      sKeys.put("layout/item_awards_selection_grid_0", R.layout.item_awards_selection_grid);
      sKeys.put("layout/item_awards_small_award_summary_icon_0", R.layout.item_awards_small_award_summary_icon);
      sKeys.put("layout/item_awards_step_title_0", R.layout.item_awards_step_title);
      sKeys.put("layout/item_awards_submitted_0", R.layout.item_awards_submitted);
      sKeys.put("layout/item_awards_subtitle_0", R.layout.item_awards_subtitle);
      sKeys.put("layout/item_awards_title_0", R.layout.item_awards_title);
      sKeys.put("layout/item_base_favourite_star_0", R.layout.item_base_favourite_star);
      sKeys.put("layout/item_filter_button_0", R.layout.item_filter_button);
      sKeys.put("layout/item_filter_header_0", R.layout.item_filter_header);
      sKeys.put("layout/item_filter_tabs_0", R.layout.item_filter_tabs);
      sKeys.put("layout/item_filter_toggle_0", R.layout.item_filter_toggle);
      sKeys.put("layout/item_food_basket_go_to_checkout_0", R.layout.item_food_basket_go_to_checkout);
      sKeys.put("layout/item_food_basket_item_0", R.layout.item_food_basket_item);
      sKeys.put("layout/item_food_basket_price_breakdown_0", R.layout.item_food_basket_price_breakdown);
      sKeys.put("layout/item_food_basket_view_button_0", R.layout.item_food_basket_view_button);
      sKeys.put("layout/item_food_basket_view_button_internal_0", R.layout.item_food_basket_view_button_internal);
      sKeys.put("layout/item_food_category_header_0", R.layout.item_food_category_header);
      sKeys.put("layout/item_food_category_row_0", R.layout.item_food_category_row);
      sKeys.put("layout/item_food_checkout_delivery_option_0", R.layout.item_food_checkout_delivery_option);
      sKeys.put("layout/item_food_checkout_discount_code_0", R.layout.item_food_checkout_discount_code);
      sKeys.put("layout/item_food_checkout_go_to_pay_0", R.layout.item_food_checkout_go_to_pay);
      sKeys.put("layout/item_food_checkout_payment_complete_0", R.layout.item_food_checkout_payment_complete);
      sKeys.put("layout/item_food_checkout_payment_option_0", R.layout.item_food_checkout_payment_option);
      sKeys.put("layout/item_food_order_confirm_back_to_menu_0", R.layout.item_food_order_confirm_back_to_menu);
      sKeys.put("layout/item_food_order_confirm_success_0", R.layout.item_food_order_confirm_success);
      sKeys.put("layout/item_food_order_dispute_0", R.layout.item_food_order_dispute);
      sKeys.put("layout/item_food_order_row_0", R.layout.item_food_order_row);
      sKeys.put("layout/item_food_order_store_0", R.layout.item_food_order_store);
      sKeys.put("layout/item_food_order_summary_0", R.layout.item_food_order_summary);
      sKeys.put("layout/item_food_order_summary_item_0", R.layout.item_food_order_summary_item);
      sKeys.put("layout/item_food_order_summary_value_0", R.layout.item_food_order_summary_value);
      sKeys.put("layout/item_food_product_add_0", R.layout.item_food_product_add);
      sKeys.put("layout/item_food_product_add_internal_0", R.layout.item_food_product_add_internal);
      sKeys.put("layout/item_food_product_add_with_view_basket_0", R.layout.item_food_product_add_with_view_basket);
      sKeys.put("layout/item_food_product_addon_0", R.layout.item_food_product_addon);
      sKeys.put("layout/item_food_product_addon_group_0", R.layout.item_food_product_addon_group);
      sKeys.put("layout/item_food_product_description_0", R.layout.item_food_product_description);
      sKeys.put("layout/item_food_product_dimension_0", R.layout.item_food_product_dimension);
      sKeys.put("layout/item_food_product_dimension_group_0", R.layout.item_food_product_dimension_group);
      sKeys.put("layout/item_food_product_header_0", R.layout.item_food_product_header);
      sKeys.put("layout/item_food_product_row_0", R.layout.item_food_product_row);
      sKeys.put("layout/item_footer_spacer_0", R.layout.item_footer_spacer);
      sKeys.put("layout/item_horizontal_divider_0", R.layout.item_horizontal_divider);
      sKeys.put("layout/item_image_drawable_0", R.layout.item_image_drawable);
      sKeys.put("layout/item_list_details_fragment_0", R.layout.item_list_details_fragment);
      sKeys.put("layout/item_list_empty_view_0", R.layout.item_list_empty_view);
      sKeys.put("layout/item_list_fragment_0", R.layout.item_list_fragment);
      sKeys.put("layout/item_list_pager_fragment_0", R.layout.item_list_pager_fragment);
      sKeys.put("layout/item_local_0", R.layout.item_local);
      sKeys.put("layout/item_local_details_0", R.layout.item_local_details);
      sKeys.put("layout/item_movie_0", R.layout.item_movie);
      sKeys.put("layout/item_movie_time_0", R.layout.item_movie_time);
      sKeys.put("layout/item_page_fragment_0", R.layout.item_page_fragment);
      sKeys.put("layout/item_response_button_0", R.layout.item_response_button);
      sKeys.put("layout/item_response_button_pair_0", R.layout.item_response_button_pair);
      sKeys.put("layout/item_stream_details_0", R.layout.item_stream_details);
      sKeys.put("layout/item_stream_details_document_0", R.layout.item_stream_details_document);
      sKeys.put("layout/item_stream_details_event_0", R.layout.item_stream_details_event);
      sKeys.put("layout/item_stream_details_image_0", R.layout.item_stream_details_image);
      sKeys.put("layout/item_stream_details_important_banner_0", R.layout.item_stream_details_important_banner);
      sKeys.put("layout/item_stream_details_indicators_0", R.layout.item_stream_details_indicators);
      sKeys.put("layout/item_stream_details_job_0", R.layout.item_stream_details_job);
      sKeys.put("layout/item_stream_details_news_0", R.layout.item_stream_details_news);
      sKeys.put("layout/item_stream_details_offer_0", R.layout.item_stream_details_offer);
      sKeys.put("layout/item_stream_details_title_0", R.layout.item_stream_details_title);
      sKeys.put("layout/item_stream_details_webview_0", R.layout.item_stream_details_webview);
      sKeys.put("layout/item_stream_row_0", R.layout.item_stream_row);
      sKeys.put("layout/item_stream_row_base_0", R.layout.item_stream_row_base);
      sKeys.put("layout/item_stream_row_event_0", R.layout.item_stream_row_event);
      sKeys.put("layout/item_stream_row_home_0", R.layout.item_stream_row_home);
      sKeys.put("layout/item_stream_row_indicators_0", R.layout.item_stream_row_indicators);
      sKeys.put("layout/item_stream_row_job_0", R.layout.item_stream_row_job);
      sKeys.put("layout/item_stream_row_linked_0", R.layout.item_stream_row_linked);
      sKeys.put("layout/item_stream_row_news_0", R.layout.item_stream_row_news);
      sKeys.put("layout/item_stream_row_offer_0", R.layout.item_stream_row_offer);
      sKeys.put("layout/item_stream_row_standard_0", R.layout.item_stream_row_standard);
      sKeys.put("layout/item_vertical_spacer_0", R.layout.item_vertical_spacer);
      sKeys.put("layout/item_view_carousel_0", R.layout.item_view_carousel);
      sKeys.put("layout/item_view_grid_0", R.layout.item_view_grid);
      sKeys.put("layout/item_view_label_plain_0", R.layout.item_view_label_plain);
      sKeys.put("layout/item_view_label_section_0", R.layout.item_view_label_section);
      // item_view_list has a single key here even though getDataBinder accepts it both as one view
      // and as an array. getLayoutId does not distinguish between the two forms.
      sKeys.put("layout/item_view_list_0", R.layout.item_view_list);
      sKeys.put("layout/item_view_progress_bar_0", R.layout.item_view_progress_bar);
      sKeys.put("layout/item_view_search_0", R.layout.item_view_search);
      sKeys.put("layout/item_view_unknown_0", R.layout.item_view_unknown);
      sKeys.put("layout/prelogin_check_email_activity_0", R.layout.prelogin_check_email_activity);
      sKeys.put("layout/prelogin_field_0", R.layout.prelogin_field);
      sKeys.put("layout/prelogin_field_checkbox_0", R.layout.prelogin_field_checkbox);
      sKeys.put("layout/prelogin_field_password_0", R.layout.prelogin_field_password);
      sKeys.put("layout/prelogin_field_phone_0", R.layout.prelogin_field_phone);
      sKeys.put("layout/prelogin_field_selection_0", R.layout.prelogin_field_selection);
      sKeys.put("layout/prelogin_forgotten_password_activity_0", R.layout.prelogin_forgotten_password_activity);
      sKeys.put("layout/prelogin_login_activity_0", R.layout.prelogin_login_activity);
      sKeys.put("layout/prelogin_register_centre_0", R.layout.prelogin_register_centre);
      sKeys.put("layout/prelogin_register_channels_0", R.layout.prelogin_register_channels);
      sKeys.put("layout/prelogin_register_details_0", R.layout.prelogin_register_details);
      sKeys.put("layout/prelogin_register_password_policies_0", R.layout.prelogin_register_password_policies);
      sKeys.put("layout/prelogin_register_policies_0", R.layout.prelogin_register_policies);
      sKeys.put("layout/prelogin_register_profile_0", R.layout.prelogin_register_profile);
      sKeys.put("layout/profile_field_0", R.layout.profile_field);
      sKeys.put("layout/profile_field_checkbox_0", R.layout.profile_field_checkbox);
      sKeys.put("layout/profile_field_selection_0", R.layout.profile_field_selection);
      // Last of 138 entries, in the same order as the LAYOUT_ constants and the lookup puts. The
      // order has no effect on a HashMap, but lining the tables up makes a missing entry easier to
      // spot.
      sKeys.put("layout/quick_share_category_button_0", R.layout.quick_share_category_button);
    }
  }
}
