/*
 * Holds the ordering state for one site: store settings, a cached menu, a product cache, the
 * basket and customer details. It also drives the ordering screens and checkout. setUpAndRun
 * guards a one-time blocking setup with a single-permit semaphore and hands the context to each
 * caller. Menu loaders block, so they are wrapped in ApiRequest objects, and the menu is cached
 * for an hour. Checkout is a chain of enqueued callbacks: store the basket, create or update the
 * order, load additions and show the additions screen; later, submit the basket, check the
 * dispatch type again and show payment. Basket changes post EventBus events tagged with the site
 * id.
 */
package com.fenvaza.mallcomm.ordering;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.commerce.ordering.checkout.CheckoutService;
import com.fenvaza.mallcomm.commerce.ordering.checkout.model.CustomerDetails;
import com.fenvaza.mallcomm.modules.shop.ordering.events.BasketUpdatedEvent;
import com.fenvaza.mallcomm.commerce.ordering.food.events.BasketItemAddedEvent;
import com.fenvaza.mallcomm.commerce.ordering.food.events.BasketItemRemovedEvent;
import com.fenvaza.mallcomm.commerce.ordering.food.events.BasketItemUpdatedEvent;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.commerce.ordering.food.model.basket.BasketItemOption;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingLocations;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchSelection;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchType;
import com.fenvaza.mallcomm.commerce.ordering.food.model.menu.Menu;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.Order;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.PendingOrder;
import com.fenvaza.mallcomm.commerce.ordering.food.model.settings.DispatchSettings;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.BasketListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.commerce.ordering.food.screens.CheckoutAdditionsFragment;
import com.fenvaza.mallcomm.commerce.ordering.food.screens.CheckoutPaymentFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.OrderHistoryListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.ProductDetailsFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.ProductListFragment;
import com.fenvaza.mallcomm.commerce.store.PriceFormatter;
import com.fenvaza.mallcomm.features.local.StoreDetails;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.callbacks.Callback;
import com.fenvaza.mallcomm.session.SessionManager;
import com.fenvaza.mallcomm.session.model.User;

import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class OrderingContext
{
    /**
     * Fixed tag; setDeliveryAddress also uses it as the country code of the delivery address it
     * builds.
     */
    private final String languageTag;
    private final Locale locale;
    private final Currency currency;

    /**
     * One permit: whoever holds it runs or waits out setUp, and releases it after the callback has
     * been posted.
     */
    private final Semaphore contextLock = new Semaphore(1);
    private final int siteId;
    /**
     * Null until setUp gets the store; until then the key, secret, customer code and text getters
     * return null.
     */
    private StoreDetails settings;
    /**
     * Holds a default config until a fetched menu's JSON carries a config object, which replaces
     * it in storeMenu.
     */
    private OrderingConfig orderingConfig;

    /**
     * Starts empty so checkout code has a value before getAdditions succeeds; a failed load keeps
     * the previous value.
     */
    private ShippingLocations additions;
    /**
     * Set at the end of setUp; it stays false if setUp threw, so the next setUpAndRun runs setup
     * again.
     */
    private boolean setUp = false;

    /**
     * Products by id, filled for each loaded group and by findItem; cleared whenever a new menu is
     * stored.
     */
    private final SparseArray<Product> itemsById;
    /**
     * Orders by their key; a duplicate key replaces the earlier entry.
     */
    private Map<String, Order> itemsByKey;

    /**
     * Volatile because setUp writes it on a worker thread; readers copy it into a local before
     * using it.
     */
    private volatile Menu menu;
    /**
     * Zero means never fetched, so isMenuExpired is true until the first menu is stored.
     */
    private long menuFetchTime;

    /**
     * Created lazily by getBasket, installed by setBasketIfAbsent and dropped by clearBasket.
     */
    private Basket basket;
    /**
     * Customer details for checkout; proceedToCheckout does nothing while this is null.
     */
    private CustomerDetails deliveryAddress;

    public OrderingContext(final int siteId)
    {
        this.itemsById = new SparseArray<>();
        this.itemsByKey = new HashMap<>();
        this.menu = null;
        this.menuFetchTime = 0;
        this.additions = new ShippingLocations();

        this.languageTag = "PL";

        // Locale.forLanguageTag needs API 21; older devices fall back to the device default
        // locale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            this.locale = Locale.forLanguageTag(this.languageTag);
        }
        else
        {
            this.locale = Locale.getDefault();
        }

        this.currency = Currency.getInstance("PLN");
        this.siteId = siteId;
        this.settings = null;
        this.orderingConfig = new OrderingConfig(this);
    }

    private boolean isMenuExpired()
    {
        // The menu is stale once more than an hour has passed since the fetch: fetched at
        // 1,000,000 ms, it expires after 4,600,000 ms.
        return (System.currentTimeMillis() > menuFetchTime + DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Callback of storeBasket during startCheckout. A stored basket with no order gets a new
     * server order; otherwise its order is updated. Both paths continue through loadAdditions.
     */
    private void beginCheckout(final ApiResponse checkoutResponse)
    {
        if(checkoutResponse.isSuccess())
        {
            if(this.basket.getOrder() == null)
            {
                OrderingApi.Orders.create(this, this.basket).enqueue(this::onOrderCreated);
            }
            else
            {
                OrderingApi.Orders.update(this, this.basket, this.basket.getOrder()).enqueue(this::onOrderUpdated);
            }
        }
        else
        {
            showErrorToast(checkoutResponse.getErrorMessage());
        }
    }

    /**
     * Settings callback for checkDispatchType(callback): reports true when collection or delivery
     * is open. Otherwise it shows why and reports false; the early return keeps a false result
     * from following a true one.
     */
    private void checkDispatchAvailable(final Callback<Boolean> callback, final ApiResponse settingsResponse)
    {
        if(settingsResponse.isSuccess() && settingsResponse.getData() != null)
        {
            final DispatchSettings settings = (DispatchSettings) settingsResponse.getData();

            if(settings.getAvailability().isAnyAvailable(DispatchSettings.DispatchType.collection, DispatchSettings.DispatchType.delivery))
            {
                callback.onResult(true);
                return;
            }
            else
            {
                showErrorToast(MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_all));
            }
        }
        else
        {
            settingsResponse.showError(MainActivity.getInstance());
        }

        callback.onResult(false);
    }

    /**
     * Like checkDispatchAvailable, but for one type. If that type is closed while the other is
     * open, the type's own closed message is shown; if both are closed, the general message is
     * shown.
     */
    private void validateDispatchType(final DispatchSettings.DispatchType type, final Callback<Boolean> callback, final ApiResponse settingsResponse)
    {
        if(settingsResponse.isSuccess() && settingsResponse.getData() != null) {
            final DispatchSettings settings = (DispatchSettings) settingsResponse.getData();

            if(settings.getAvailability().isAvailable(type))
            {
                callback.onResult(true);
                return;
            }
            else if(settings.getAvailability().isAnyAvailable(DispatchSettings.DispatchType.collection, DispatchSettings.DispatchType.delivery))
            {
                showErrorToast(type.getClosedMessage());
            }
            else
            {
                showErrorToast(MallcommApplication.getStringResource(R.string.ordering_dispatch_type_closed_all));
            }
        }
        else
        {
            settingsResponse.showError(MainActivity.getInstance());
        }

        callback.onResult(false);
    }

    /**
     * Blocking. Refetches the menu when it is absent, a reload is forced or it is stale. Unlike
     * loadMenuResult, a failed fetch is returned even when an older menu is cached.
     */
    private ApiResponse loadMenuGroup(final boolean reload, final int id)
    {
        if(this.menu == null || reload || isMenuExpired())
        {
            final ApiResponse response = OrderingApi.Menus.getMenu(this).execute();

            if(!response.isSuccess())
            {
                // Rebuilds a response from the failed response's JSON so the caller sees the
                // server error.
                return ApiResponse.fromJson(response.getJson());
            }

            this.storeMenu(response);
        }

        final Menu menu = this.menu;

        if(menu != null)
        {
            final Category group = menu.getGroup(id);

            if(group != null)
            {
                // Caches the group's products so getItem finds them without searching the menu.
                for(final Product item : group.getProducts())
                {
                    this.itemsById.put(item.getId(), item);
                }

                final ApiResponse result = ResponseStatus.Success.toResponse();
                result.setData(group);
                return result;
            }
        }

        // Reached when no menu is stored or the group id is not in it.
        return ResponseStatus.Unknown.toResponse();
    }

    /**
     * Blocking. Returns the server basket only when the basket is editable and its order was
     * fetched and is editable too. Every other case yields a plain success with no data. The
     * result is not assigned to this.basket here.
     */
    private ApiResponse restoreBasket()
    {
        final ApiResponse<Basket> response = OrderingApi.Baskets.restore(this).prepare().execute();

        if(response.isSuccess() && response.getData() != null)
        {
            final Basket basket = response.getData();

            if(basket.isEditable())
            {
                final ApiResponse<Order> orderResponse = OrderingApi.Orders.get(this, basket).prepare().execute();

                if(orderResponse.isSuccess() && orderResponse.getData() != null)
                {
                    final Order order = orderResponse.getData();

                    // An active order is attached even when the basket is then passed over because
                    // the order is not editable.
                    if(order.isActive())
                    {
                        basket.setOrder(order);
                    }

                    if(order.isEditable())
                    {
                        return response;
                    }
                    else
                    {
                        MallcommApplication.logWarning("OrderingContext.getBasketRestoreTask()", "Basket is editable, but order is not");
                    }
                }
            }
        }

        return ResponseStatus.Success.toResponse();
    }

    /**
     * Blocking. A failed refetch falls back to the cached menu when one exists, even an expired
     * one; the failure is returned only when nothing is cached.
     */
    private ApiResponse loadMenuResult(final boolean reload)
    {
        if(this.menu == null || reload || isMenuExpired())
        {
            final ApiResponse<Menu> response = OrderingApi.Menus.getMenu(this).execute();

            if(response.isSuccess())
            {
                this.storeMenu(response);
            }
            else if(this.menu == null)
            {
                return ApiResponse.fromJson(response.getJson());
            }
        }

        if(this.menu != null)
        {
            final ApiResponse result = ResponseStatus.Success.toResponse();
            result.setData(this.menu.getGroups());
            return result;
        }

        return ResponseStatus.Unknown.toResponse();
    }

    /**
     * Always a success; the data is null when findItem finds no product.
     */
    private ApiResponse getItemResult(final int id)
    {
        final ApiResponse result = ResponseStatus.Success.toResponse();
        result.setData(this.findItem(id));
        return result;
    }

    /**
     * Posted to the main looper by setUpAsync, so the callback runs on the UI thread.
     */
    private void notifySetUp(final Callback<OrderingContext> callback)
    {
        callback.onResult(this);
    }

    /**
     * Callback of the second dispatch check in onDeliveryOptionChecked. On false the user stays on
     * the current screen, and the check has already shown its toast.
     */
    private void showPaymentScreen(final Boolean typeAvailable)
    {
        if(typeAvailable)
        {
            NavigationController.getInstance().getNavigator().push(CheckoutPaymentFragment.newInstance(MallcommApplication.getStringResource(R.string.ordering_checkout_payment_title), this.getSiteId()));
        }
    }

    /**
     * Stores the created order on the basket, then loads additions, which in turn opens the
     * additions screen.
     */
    private void onOrderCreated(final ApiResponse<Order> orderResponse)
    {
        if(orderResponse.isSuccess() && orderResponse.getData() != null)
        {
            this.basket.setOrder(orderResponse.getData());
            this.loadAdditions();
        }
        else
        {
            this.showErrorToast(orderResponse.getErrorMessage());
        }
    }

    /**
     * Same path as onOrderCreated, for an order that already existed.
     */
    private void onOrderUpdated(final ApiResponse<Order> orderResponse)
    {
        if(orderResponse.isSuccess() && orderResponse.getData() != null)
        {
            this.basket.setOrder(orderResponse.getData());
            this.loadAdditions();
        }
        else
        {
            this.showErrorToast(orderResponse.getErrorMessage());
        }
    }

    /**
     * Posted to the main looper by waitForSetUp.
     */
    private void notifyReady(final Callback<OrderingContext> callback)
    {
        callback.onResult(this);
    }

    /**
     * Pushes the additions screen whether or not loading succeeded; on failure the previous
     * additions stay in use.
     */
    private void onAdditionsLoaded(final ApiResponse additionsResponse)
    {
        if(additionsResponse.isSuccess() && additionsResponse.getData() != null)
        {
            this.additions = (ShippingLocations) additionsResponse.getData();
        }

        NavigationController.getInstance().getNavigator().push(CheckoutAdditionsFragment.newInstance(MallcommApplication.getStringResource(R.string.ordering_checkout_additions_title), this.getSiteId()));
    }

    /**
     * Callback of the basket submit in proceedToCheckout: dispatch availability for the chosen
     * type is checked again before the payment screen is pushed.
     */
    private void onDeliveryOptionChecked(final DispatchSelection configuration, final ApiResponse response)
    {
        // An order the server refused to submit cannot be paid for.
        if(!response.isSuccess())
        {
            this.showErrorToast(response.getErrorMessage());
            return;
        }

        this.checkDispatchType(configuration.getType().toDispatchType(), this::showPaymentScreen);
    }

    /**
     * Runs on a worker thread while holding the permit taken in setUpAndRun. An exception is
     * logged and swallowed, leaving setUp false. The callback is posted either way, then the
     * permit is released so waiting callers can go on.
     */
    private void setUpAsync(final Callback<OrderingContext> callback)
    {
        try
        {
            this.setUp();
        }
        catch(Exception ex)
        {
            MallcommApplication.logException(ex);
        }

        new Handler(Looper.getMainLooper()).post(() -> notifySetUp(callback));
        this.contextLock.release();
    }

    /**
     * Runs on a worker thread for callers that found the permit taken. It blocks until setup
     * finishes, then hands over the context even when setup failed, logging a warning.
     */
    private void waitForSetUp(final Callback<OrderingContext> callback)
    {
        this.contextLock.acquireUninterruptibly();

        if(!this.setUp)
        {
            Logger.warning("OrderingContext", "OrderingContext is not setup");
        }

        new Handler(Looper.getMainLooper()).post(() -> notifyReady(callback));
        this.contextLock.release();
    }

    private void loadAdditions()
    {
        OrderingApi.Orders.getAdditions(this).enqueue(this::onAdditionsLoaded);
    }

    /**
     * Ignores failed or empty responses. A new menu resets the fetch time and empties itemsById,
     * so products are cached again from the new menu.
     */
    private void storeMenu(final ApiResponse<Menu> response)
    {
        if(response.isSuccess() && response.getData() != null)
        {
            this.menu = response.getData();
            this.menuFetchTime = System.currentTimeMillis();
            this.itemsById.clear();

            if(response.getJson() != null)
            {
                // A config object in the raw JSON rebuilds orderingConfig and posts it on the
                // default EventBus for its listeners.
                final JSONObject menuConfiguration = JsonUtils.getJsonObject(response.getJson(), "config");

                if(menuConfiguration != null)
                {
                    this.orderingConfig = new OrderingConfig(this, menuConfiguration);
                    org.greenrobot.eventbus.EventBus.getDefault().post(this.orderingConfig);
                }
            }
        }
    }

    /**
     * Blocking; fetches the store settings, then the menu. A failure of either request does not
     * stop the other, and setUp is marked done unless something throws, so setUpAndRun does not
     * retry a failed load.
     */
    private void setUp()
    {
        final ApiResponse<StoreDetails> settingsResponse = ApiClient.Stores.getStore(this.siteId).prepare().execute();

        if(settingsResponse.isSuccess() && settingsResponse.getData() != null)
        {
            this.settings = settingsResponse.getData();
        }

        final ApiResponse<Menu> menuResponse = OrderingApi.Menus.getMenu(this).execute();

        if(menuResponse.isSuccess())
        {
            this.storeMenu(menuResponse);
        }

        this.setUp = true;
    }

    /**
     * The key and secret are both read from settings.ordering, so setUp must have loaded the store
     * first.
     */
    public String getSettingsKey()
    {
        return this.settings != null ? this.settings.ordering.getKey() : null;
    }

    public String getSettingsSecret()
    {
        return this.settings != null ? this.settings.ordering.getSecret() : null;
    }

    /**
     * Cache lookup only; returns null for a product whose group has not been loaded. findItem also
     * searches the menu.
     */
    public Product getItem(final int itemId)
    {
        return this.itemsById.get(itemId);
    }

    /**
     * Blocking. Like getItem, but a product whose group was not loaded is looked up in the menu,
     * which is fetched first when missing or stale. Null when the menu has no such product.
     */
    public Product findItem(final int itemId)
    {
        final Product cached = this.getItem(itemId);

        if(cached != null)
        {
            return cached;
        }

        // Only a missing or expired menu triggers a blocking fetch. storeMenu ignores a failed
        // fetch, so any older menu stays in place.
        if(this.menu == null || isMenuExpired())
        {
            this.storeMenu(OrderingApi.Menus.getMenu(this).execute());
        }

        final Menu menu = this.menu;
        final Product item = (menu != null) ? menu.findProduct(itemId) : null;

        if(item != null)
        {
            this.itemsById.put(item.getId(), item);
        }

        return item;
    }

    /**
     * Defers the blocking findItem until the request runs.
     */
    public ApiRequest<Product> getItemAsync(final int itemId)
    {
        return new ApiRequest<>(() -> getItemResult(itemId));
    }

    public boolean hasBasket()
    {
        return this.basket != null;
    }

    public void showMyOrders()
    {
        NavigationController.getInstance().getNavigator().push(OrderHistoryListFragment.newInstance(MallcommApplication.getStringResource(R.string.ordering_my_orders_title)));
    }

    /**
     * getBasket creates a basket on first use; listeners get an item update followed by a basket
     * update.
     */
    public void addItem(final ProductSelection toAdd)
    {
        this.getBasket().addItem(toAdd);
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketItemUpdatedEvent(this.getSiteId()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent(this.getSiteId()));
    }

    public void addItemOption(final BasketItemOption option)
    {
        this.getBasket().addOption(option);
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketItemUpdatedEvent(this.getSiteId()));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent(this.getSiteId()));
    }

    /**
     * An invalid selection is not applied; the user sees its own validation message or, when it
     * has none, a generic prompt. A valid update posts an added event when the basket returns 1
     * and an updated event otherwise, then a basket update.
     */
    public void updateItem(final ProductSelection update)
    {
        if(update.isValid())
        {
            if(this.getBasket().updateItem(update) == 1)
            {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BasketItemAddedEvent(this.getSiteId()));
            }
            else
            {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BasketItemUpdatedEvent(this.getSiteId()));
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent(this.getSiteId()));
            this.showSuccessToast(MallcommApplication.getStringResource(R.string.ordering_basket_item_added));
        }
        else
        {
            final String message = update.getValidationMessage();
            this.showErrorToast(message == null ? MallcommApplication.getStringResource(R.string.ordering_basket_please_check) : message);
        }
    }

    /**
     * Needs a basket with at least one item and a signed-in user. The basket is stored first, and
     * beginCheckout then creates or updates the order.
     */
    public void startCheckout()
    {
        final User user = SessionManager.getInstance().getUser();
        final Basket basket = this.basket;

        if(basket != null && basket.getItemCount() > 0 && user != null)
        {
            user.registerFeature("foodordering");
            this.storeBasket(this::beginCheckout);
        }
        else
        {
            this.showErrorToast(MallcommApplication.getStringResource(R.string.ordering_basket_please_add_some_items));
        }
    }

    /**
     * Events and the toast follow only when the basket reports at least one removal; otherwise
     * nothing happens.
     */
    public void removeItem(final ProductSelection toRemove)
    {
        if(this.getBasket().removeItem(toRemove) > 0)
        {
            org.greenrobot.eventbus.EventBus.getDefault().post(new BasketItemRemovedEvent(this.getSiteId()));
            org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent(this.getSiteId()));
            this.showSuccessToast(MallcommApplication.getStringResource(R.string.ordering_basket_item_removed));
        }
    }

    /**
     * With no basket, the callback gets null and false is returned, so callbacks must handle null.
     * Otherwise the basket is sent and true is returned at once. The callback always gets the
     * server response, success or not.
     */
    public boolean storeBasket(final Callback<ApiResponse<Basket>> callback)
    {
        if(this.basket == null)
        {
            callback.onResult(null);
            return false;
        }

        OrderingApi.Baskets.store(this, this.basket).enqueue(new ApiCallback<Basket>()
        {
            @Override
            public void onResponse(ApiResponse<Basket> response)
            {
                if(response.isSuccess() && response.getData() != null)
                {
                    final Basket basket = response.getData();

                    // The server copy's status is merged into the local basket; a contents
                    // mismatch is only logged here and not corrected.
                    if(OrderingContext.this.basket.updateStatus(basket))
                    {
                        if(!androidx.core.util.ObjectsCompat.equals(basket.getContents(), OrderingContext.this.basket.getContents()))
                        {
                            Logger.error("basketStore", "Basket contents do not match");
                        }
                    }
                    else
                    {
                        Logger.error("basketStore", "Basket status could not be updated");
                    }
                }
                else
                {
                    Logger.error("basketStore", "Basket could not be stored");
                }

                callback.onResult(response);
            }
        });

        return true;
    }

    public void showBasket()
    {
        NavigationController.getInstance().getNavigator().push(BasketListFragment.newInstance(MallcommApplication.getStringResource(R.string.ordering_basket_title), this.getSiteId()));
    }

    /**
     * Overwrites any order already stored under the same key.
     */
    public void addItemByKey(final Order item)
    {
        this.itemsByKey.put(item.getKey(), item);
    }

    /**
     * Fetches dispatch settings from the server on every call; the answer arrives through
     * validateDispatchType.
     */
    public void checkDispatchType(final DispatchSettings.DispatchType type, final Callback<Boolean> callback)
    {
        OrderingApi.Menus.getSettings(this).enqueue((response) -> validateDispatchType(type, callback, response));
    }

    public void checkDispatchType(final Callback<Boolean> callback)
    {
        OrderingApi.Menus.getSettings(this).enqueue((response) -> checkDispatchAvailable(callback, response));
    }

    public ApiRequest<Category> getMenuAsync(final boolean reload, final int groupId)
    {
        return new ApiRequest<>(() -> loadMenuGroup(reload, groupId));
    }

    /**
     * Lazily creates an empty basket, so this never returns null.
     */
    public Basket getBasket()
    {
        if(this.basket == null)
        {
            this.basket = new Basket(this);
        }

        return this.basket;
    }

    public ApiRequest<Basket> getBasketAsync()
    {
        return new ApiRequest<>(this::restoreBasket);
    }

    public Order getItemByKey(final String id)
    {
        return this.itemsByKey.get(id);
    }

    public void showOrderHistory()
    {
        NavigationController.getInstance().getNavigator().push(OrderHistoryListFragment.newInstance(MallcommApplication.getStringResource(R.string.ordering_my_orders_title)));
    }

    public ApiRequest<ItemList<Category>> getMenuResult(final boolean reload)
    {
        return new ApiRequest<>(() -> loadMenuResult(reload));
    }

    /**
     * Returns silently until customer details and a basket exist. A delivery order needs an
     * address with a name, line1, city, postal code and phone number; that address is copied into
     * the customer details, and a checkout service request carrying the additions is submitted.
     * Any other dispatch type goes straight to the pending order and basket submit.
     */
    public void proceedToCheckout()
    {
        if(this.deliveryAddress == null || this.basket == null)
        {
            return;
        }

        final DispatchSelection configuration = this.basket.getOrderDetails().getDispatchSelection();

        if(configuration.getType() == DispatchType.delivery)
        {
            final ShippingAddress address = configuration.getAddress();
            final HashSet<String> required = new HashSet<>(Arrays.asList("name", "line1", "city", "postalCode", "phoneNumber"));

            if(!address.hasRequiredFields(required))
            {
                this.showErrorToast(MallcommApplication.getStringResource(R.string.ordering_delivery_option_check));
                return;
            }

            this.deliveryAddress.setAddress(address);

            final CheckoutService.Request checkout = CheckoutService.Request.create("foodordering", this.additions, this.deliveryAddress);
            checkout.submit();
        }

        // Takes the current order details as the pending order before the submit is sent.
        this.basket.setPendingOrder(new PendingOrder(this.basket.getOrderDetails()));
        OrderingApi.Baskets.submit(this, this.basket).enqueue((response) -> onDeliveryOptionChecked(configuration, response));
    }

    public OrderingConfig getOrderingConfig()
    {
        return this.orderingConfig;
    }

    public void showItemDetail(final Product item)
    {
        NavigationController.getInstance().getNavigator().push(ProductDetailsFragment.newInstance(item.getName(), this.getSiteId(), item.getId()));
    }

    public String getLanguageTag()
    {
        return this.languageTag;
    }

    public void showGroupDetail(final Category group)
    {
        NavigationController.getInstance().getNavigator().push(ProductListFragment.newInstance(group.getTitle(), this.getSiteId(), group.getId()));
    }

    public Currency getCurrency()
    {
        return this.currency;
    }

    /**
     * Only the first call builds the order's ShippingAddress, using the additions loaded at that
     * time. Later calls only replace the stored customer details.
     */
    public void setDeliveryAddress(final CustomerDetails deliveryAddress)
    {
        if(this.deliveryAddress == null)
        {
            final ShippingAddress address = new ShippingAddress(deliveryAddress, this.additions);
            address.setCountryCode(this.getLanguageTag());
            this.getBasket().getOrderDetails().setDeliveryAddress(address);
        }

        this.deliveryAddress = deliveryAddress;
    }

    public CustomerDetails getDeliveryAddress()
    {
        return this.deliveryAddress;
    }

    public ShippingLocations getAdditions()
    {
        return this.additions;
    }

    /**
     * Drops the basket (after it is paid for): the next access starts an empty one, and the next
     * checkout takes the customer's details afresh.
     */
    public void clearBasket()
    {
        this.basket = null;
        this.deliveryAddress = null;
        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent(this.getSiteId()));
    }

    /**
     * Returns whether the given basket was installed; an existing basket is left in place.
     */
    public boolean setBasketIfAbsent(final Basket basket)
    {
        if(this.basket == null)
        {
            this.basket = basket;
            return true;
        }

        return false;
    }

    /**
     * Joins the store's ordering text lines with newlines, with none at the end: lines A and B
     * give A\nB, and an empty list gives an empty string. Returns null when settings are not
     * loaded.
     */
    public String getSettingsText()
    {
        if(this.settings != null)
        {
            final StringBuilder settingsText = new StringBuilder();

            for(final String line : settings.ordering.textLines)
            {
                settingsText.append(line);
                settingsText.append("\n");
            }

            // Drops the newline added after the last line; skipped for an empty list.
            if(settingsText.length() >= 1)
            {
                settingsText.deleteCharAt(settingsText.length() - 1);
            }

            return settingsText.toString();
        }

        return null;
    }

    public int getSiteId()
    {
        return this.siteId;
    }

    /**
     * Each toast helper reapplies the app font to the shared Toasty config, falling back to the
     * default typeface when the font can't load. It then shows a short toast at the top, 100 dp
     * down. Nothing is shown when there is no main activity.
     */
    public void showTopToast(String message)
    {
        final Activity context = MainActivity.getInstance();
        if(context != null)
        {
            Typeface typeface = AppIdentifiers.loadTypeface(context, context.getString(R.string.font_slideButton1));
            es.dmoral.toasty.Toasty.Config toastConfig = es.dmoral.toasty.Toasty.Config.getInstance();
            toastConfig.setToastTypeface((typeface != null) ? typeface : Typeface.DEFAULT);
            toastConfig.apply();

            Toast toast = es.dmoral.toasty.Toasty.info(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) BitmapUtils.dpToPixelsF(100.0f, context));
            toast.show();
        }
    }

    public String getCustomerCode()
    {
        return this.settings != null ? this.settings.customerCode : null;
    }

    /**
     * Same layout as showTopToast, in the success style.
     */
    public void showSuccessToast(String message)
    {
        final Activity context = MainActivity.getInstance();
        if(context != null)
        {
            Typeface typeface = AppIdentifiers.loadTypeface(context, context.getString(R.string.font_slideButton1));
            es.dmoral.toasty.Toasty.Config toastConfig = es.dmoral.toasty.Toasty.Config.getInstance();
            toastConfig.setToastTypeface((typeface != null) ? typeface : Typeface.DEFAULT);
            toastConfig.apply();

            Toast toast = es.dmoral.toasty.Toasty.success(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) BitmapUtils.dpToPixelsF(100.0f, context));
            toast.show();
        }
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    /**
     * Same layout in the error style; most failures in this class are reported through here.
     */
    public void showErrorToast(String message)
    {
        final Activity context = MainActivity.getInstance();
        if(context != null)
        {
            Typeface typeface = AppIdentifiers.loadTypeface(context, context.getString(R.string.font_slideButton1));
            es.dmoral.toasty.Toasty.Config toastConfig = es.dmoral.toasty.Toasty.Config.getInstance();
            toastConfig.setToastTypeface((typeface != null) ? typeface : Typeface.DEFAULT);
            toastConfig.apply();

            Toast toast = es.dmoral.toasty.Toasty.error(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) BitmapUtils.dpToPixelsF(100.0f, context));
            toast.show();
        }
    }

    /**
     * Formats a price with this context's locale and currency.
     */
    public PriceFormatter getPriceFormatter(final long price)
    {
        return PriceFormatter.create(this.getLocale(), this.getCurrency(), price);
    }

    /**
     * Whether the permit can be taken without waiting decides the path. If setup is already done,
     * the callback runs at once on the calling thread. If not, a setup thread starts and later
     * releases the permit. If the permit is busy, a thread blocks until setup ends. Only the last
     * two paths deliver on the main thread.
     */
    public void setUpAndRun(final Callback<OrderingContext> callback)
    {
        if(this.contextLock.tryAcquire())
        {
            if(this.setUp)
            {
                callback.onResult(this);
                this.contextLock.release();
            }
            else
            {
                new Thread(() -> setUpAsync(callback)).start();
            }
        }
        else
        {
            new Thread(() -> waitForSetUp(callback)).start();
        }
    }
}
