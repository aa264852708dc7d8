/*
 * Drives the choice between collection and delivery, and the delivery address dialog. The basket's
 * DispatchSelection is the shared state. selectCollect and selectDelivery write the type to the
 * order details and post isDelivery. An observer on isDelivery opens the address dialog when
 * delivery is chosen and the stored address is incomplete. The dialog edits a copy of the address
 * through static helpers that attach pickers and validators, and submitFields reruns those
 * validators before storing the copy back. The delivery price label follows Order events for the
 * same session and basket. release unregisters from the bus and removes the observer.
 */
package com.fenvaza.mallcomm.checkout.cart;

import android.app.Dialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.commerce.pricing.Price;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.City;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchSelection;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchType;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.Postcode;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingLocations;
import com.fenvaza.mallcomm.databinding.DialogShippingAddressBinding;
import com.fenvaza.mallcomm.dialogs.DialogUtils;
import com.fenvaza.mallcomm.dialogs.ListPickerDialog;
import com.fenvaza.mallcomm.prelogin.fields.FieldValidator;
import com.fenvaza.mallcomm.prelogin.fields.RegexField;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShippingViewModel extends OrderingViewModel {

    private MutableLiveData<String> collectionPrice;
    private MutableLiveData<String> deliveryPrice;
    private MutableLiveData<CharSequence> addressSummary;
    private MutableLiveData<Boolean> isDelivery;
    /**
     * Kept so release can remove exactly this observer, which observeForever otherwise holds with
     * no lifecycle.
     */
    private Observer<Boolean> deliveryObserver;
    /**
     * The basket's own dispatch selection, not a copy; submitFields writes the confirmed address
     * into it.
     */
    private DispatchSelection selector;


    /**
     * Shows the postcode choices of the selected city when the field is clicked.
     *
     * @param label to trigger dropdown options.
     * @param helper to get suggestions for dialog flows, and store users' selections.
     */
    public static void attachPostcodePicker(TextInputLayout label, AddressPickerHelper helper) {
        // Does nothing when the layout has no EditText. Both the layout and the field open the
        // picker, so a tap on either works.
        EditText editText = label.getEditText();
        if (editText != null) {
            label.setOnClickListener(v -> helper.showPostcodeChoices(editText));
            editText.setOnClickListener(v -> helper.showPostcodeChoices(editText));
        }
    }

    /**
     * Marks the field as required; any non-empty text is accepted.
     *
     * @param label to inject validation behaviour.
     * @param regex not used.
     */
    public static void attachRequiredValidator(TextInputLayout label, String regex) {
        EditText editText = label.getEditText();
        if (editText != null) {
            // apply a lambda function to the field
            FieldValidator v = text -> {
                // Null and empty text fail; any other text passes, including text made only of
                // spaces.
                if (text == null || text.length() == 0) {
                    label.setError(MallcommApplication.getStringResource(R.string.error_field_required));
                    return false;
                } else {
                    label.setError(null);
                    return true;
                }
            };
            // The validator is stored as the field's tag so submitFields can find and rerun it.
            // The watcher below also runs it on every change, so the error shows or clears as the
            // user types.
            editText.setTag(v);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    v.isValid((s != null) ? s.toString() : null);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }
    }

    /**
     * Uses the same tag-and-watcher scheme as attachRequiredValidator, with one message for empty
     * text and another for text the RegexField validator rejects; the second parameter is not
     * read.
     */
    public static void attachPostcodeValidator(TextInputLayout label, String ignored) {
        EditText editText = label.getEditText();
        if (editText != null) {
            FieldValidator validator = new FieldValidator() {

                FieldValidator postcodeValidator = RegexField.toValidator(new String[]{"99-999"});

                @Override
                public boolean isValid(String text) {
                    // Empty text is checked first, so it gets its own message instead of the
                    // format message.
                    if (text == null || text.length() == 0) {
                        label.setError("Please enter your postcode");
                        return false;
                    } else if (!postcodeValidator.isValid(text)) {
                        label.setError("Please enter a valid postcode (XX-XXX)");
                        return false;
                    } else {
                        label.setError(null);
                        return true;
                    }
                }
            };

            editText.setTag(validator);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    validator.isValid((s != null) ? s.toString() : null);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // insert the dash after the first two digits
                    String postcode = s.toString();
                    // Example: typing "123" becomes "12-3". The nested setText fires this watcher
                    // again, but the new text contains a dash, so it stops after one level. The
                    // caret is moved to the end because setText resets it. Text of two characters
                    // or fewer, or text already containing a dash anywhere, is left alone.
                    if (!postcode.contains("-") && postcode.length() > 2) {
                        editText.setText(postcode.substring(0, 2) + "-" + postcode.substring(2));
                        Selection.setSelection(editText.getText(), editText.getText().length());
                    }
                }
            });
        }
    }

    /**
     * Shows the city choices when the field is clicked.
     */
    public static void attachCityPicker(TextInputLayout label, AddressPickerHelper helper) {
        // Works like attachPostcodePicker: a tap on the layout or the field opens the city list,
        // and nothing is attached when there is no EditText.
        EditText editText = label.getEditText();
        if (editText != null) {
            label.setOnClickListener(v -> helper.showCityChoices(editText));
            editText.setOnClickListener(v -> helper.showCityChoices(editText));
        }
    }

    /**
     * Finds the fields within a view group to check all are valid.
     * If they are, stores the address and closes the dialog.
     *
     * @param fieldContainer for this dialog.
     * @param address to enter details.
     * @param dialog  to dismiss
     * @param ignored
     */
    private void submitFields(ViewGroup fieldContainer, ShippingAddress address, Dialog dialog, View ignored) {

        int errors = 0;
        // Only direct children of the container are checked, so a TextInputLayout nested deeper is
        // not validated. Every validator runs even after one fails, so each invalid field shows
        // its own error at once.
        for (int i = 0; i < fieldContainer.getChildCount(); i++) {
            View fieldView = fieldContainer.getChildAt(i);
            if (fieldView instanceof TextInputLayout) {
                TextInputLayout inputView = (TextInputLayout) fieldView;
                EditText editText = inputView.getEditText();
                if (editText != null) {
                    Object v = editText.getTag();
                    if (v instanceof FieldValidator) {
                        FieldValidator validator = (FieldValidator) v;
                        // count the invalid fields
                        if (!validator.isValid(editText.getText().toString())) {
                            errors++;
                        }
                    }
                }
            }
        }

        // With any error the dialog stays open and the selector keeps its previous address.
        if (errors == 0) {
            // The copy edited in the dialog replaces the stored address only here, so cancelling
            // discards every edit.
            selector.setAddress(address);

            // show the address summary
            addressSummary.postValue(address.getSummary());

            // close the dialog
            dialog.cancel();
            dialog.dismiss();
        }

    }

    private void onDeliveryToggled(Boolean value) {
        // Only a switch to delivery while the stored address is incomplete opens the dialog; a
        // switch to collection never does.
        if ((value) && (selector.getAddress().isIncomplete())) {
            showAddressDialog();
        }
    }

    public static void alignPriceWidths(ViewGroup dialog, ShippingViewModel viewModel) {
        // a hack to keep the prices aligned
        View collect = dialog.findViewById(R.id.collection_price);
        View delivery = dialog.findViewById(R.id.delivery_price);
        // Does nothing unless both price views are found inside the given group.
        if (collect != null && delivery != null) {
            // don't add another
            if (!(delivery.getTag(R.id.collection_price) instanceof View.OnLayoutChangeListener)) {
                View.OnLayoutChangeListener listener = (View view, int left, int top, int right, int bottom, int old_left, int old_top, int old_right, int old_bottom) -> {
                    // After each layout of the delivery view, the narrower price view is widened
                    // to match the wider one; for example, widths 80 and 120 both end at 120.
                    // Equal widths leave both views unchanged.
                    if (collect.getWidth() < delivery.getWidth()) {
                        collect.getLayoutParams().width = delivery.getWidth();
                        collect.requestLayout();
                    } else if (delivery.getWidth() < collect.getWidth()) {
                        delivery.getLayoutParams().width = collect.getWidth();
                        delivery.requestLayout();
                    }
                };
                delivery.addOnLayoutChangeListener(listener);
                // also remember the listener
                delivery.setTag(R.id.collection_price, listener);
            }
        }
    }

    public void selectCollect() {
        getOrderingContext().getBasket().getOrderDetails().setDispatchType(DispatchType.collect);
        // Writes the type straight to the basket's order details; posting false never opens the
        // address dialog.
        isDelivery.postValue(Boolean.FALSE);
    }

    public void selectDelivery() {
        getOrderingContext().getBasket().getOrderDetails().setDispatchType(DispatchType.delivery);
        // Posting true later runs onDeliveryToggled on the main thread, which opens the address
        // dialog if the stored address is incomplete.
        isDelivery.postValue(Boolean.TRUE);
    }

    public ShippingViewModel(OrderingContext context) {
        super(context);
        this.collectionPrice = new MutableLiveData<>();
        this.deliveryPrice = new MutableLiveData<>();
        this.addressSummary = new MutableLiveData<>();
        this.isDelivery = new MutableLiveData<>(false);
        this.selector = context.getBasket().getOrderDetails().getDispatchSelection();
        // The initial value comes from the stored dispatch type before the observer is attached.
        // observeForever then delivers this current value at once, so building the view model
        // while delivery is selected with an incomplete address opens the dialog straight away.
        isDelivery.setValue(selector.getType() == DispatchType.delivery);
        deliveryObserver = value -> {
            onDeliveryToggled(value);
        };
        isDelivery.observeForever(deliveryObserver);
        addressSummary.setValue(selector.getAddressSummary());
        // Collection is shown as free, using the same " Free" text that formatSurcharge returns
        // for a free delivery price.
        collectionPrice.setValue(" Free");
        // Posted rather than set, so this label holds the basket's delivery price only after the
        // main thread handles the post.
        deliveryPrice.postValue(formatSurcharge(context.getBasket().getOrderDetails()));
        // Registered last, after every label exists, since onEvent posts to deliveryPrice.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the owner when it drops this view model; it stops handling events and watching
     * the delivery choice.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        // Without this, observeForever would keep the observer attached, keeping this view model
        // reachable and still reacting to isDelivery.
        isDelivery.removeObserver(deliveryObserver);
    }

    public String formatSurcharge(Order event) {
        Price price = event.getDeliveryPrice();
        // Example: a price formatted as "2.50" becomes "+2.50". A free price gives " Free", with a
        // leading space like the collection label.
        if (price.isFree()) {
            return " Free";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("+");
            builder.append(price.getFormatted());
            return builder.toString();
        }
    }

    public void showAddressDialog() {
        final MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            Dialog dialog = DialogUtils.createDialog(mainActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            DialogShippingAddressBinding dialogBinding = DialogUtils.inflateBinding(mainActivity, dialog, R.layout.dialog_shipping_address);
            // A copy is edited, so the selector's address changes only on a valid submit.
            ShippingAddress addressFields = selector.getAddress().copy();

            // preselect the city if there's only one
            ShippingLocations additionalData = getOrderingContext().getAdditions();
            // With exactly one city it is filled in up front; with none or several, the user
            // chooses one.
            if (additionalData.getCities().size() == 1) {
                City city = additionalData.getCities().get(0);
                addressFields.setCity(city.getId(), city.getName());
            }

            dialogBinding.setAddress(addressFields);
            // The helper shares the same copy, so picker choices and the bound fields write to one
            // address object.
            AddressPickerHelper helper = new AddressPickerHelper(addressFields, additionalData);
            dialogBinding.setPicker(helper);

            View view = dialogBinding.getRoot();
            // every validated field in this container is checked on submit
            ViewGroup fieldContainer = view.findViewById(R.id.field_container);

            View submitButton = view.findViewById(R.id.button_submit);
            // Submit closes the dialog only when every validator passes; cancel closes it and
            // drops the copy.
            submitButton.setOnClickListener(v -> submitFields(fieldContainer, addressFields, dialog, v));
            View cancelButton = view.findViewById(R.id.button_cancel);
            cancelButton.setOnClickListener(v -> {
                dialog.cancel();
                dialog.dismiss();
            });

            dialog.show();
        }
    }

    public MutableLiveData<String> getCollectionPrice() {
        return collectionPrice;
    }

    public MutableLiveData<CharSequence> getAddressSummary() {
        return addressSummary;
    }

    public MutableLiveData<String> getDeliveryPrice() {
        return deliveryPrice;
    }

    public MutableLiveData<Boolean> getIsDelivery() {
        return isDelivery;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Order event) {
        // Unlike PriceBreakdownViewModel, the delivery price here is taken from the event itself
        // rather than re-read from the basket.
        if (event != null && getSessionId() == event.getSessionId() && getBasket().getId().equals(event.getBasketId())) {
            deliveryPrice.postValue(formatSurcharge(event));
        }
    }

    @Override
    public int getLineId() {
        return 0;
    }


    /**
     * Backs the city and postcode pickers in the address dialog, writing each choice into the
     * EditText and, as an id and name, into the address copy that the dialog edits.
     */
    public static class AddressPickerHelper {
        private ShippingAddress selection;
        private ShippingLocations options;

        public AddressPickerHelper(ShippingAddress selection, ShippingLocations options) {
            this.selection = selection;
            this.options = options;
        }

        void showCityChoices(EditText editText) {
            List<City> choices = options.getCities();
            // With no cities the tap does nothing; the list dialog's title is the field's hint.
            if (choices.size() > 0) {
                ListPickerDialog.show(editText.getContext(), choices, new ListPickerDialog.Listener<City>() {
                    @Override
                    public String getLabel(City choice) {
                        return choice.getName();
                    }

                    @Override
                    public void onSelected(Dialog dialog, City choice) {
                        // The shown name and the stored id and name are set from the same choice
                        // before the list closes.
                        editText.setText(choice.getName());
                        selection.setCity(choice.getId(), choice.getName());
                        dialog.dismiss();
                    }

                    @Override
                    public CharSequence getTitle() {
                        return editText.getHint();
                    }
                });
            }
        }

        void showPostcodeChoices(EditText editText) {
            // Postcodes depend on the city, so no list appears until a city id is set and that
            // city is found among the locations.
            String city = selection.getCityId();
            if (city != null) {
                City choice = options.findCity(city);
                if (choice != null) {
                    List<Postcode> choices = choice.getPostcodes();
                    // The list opens only for two or more postcodes; with one or none, the tap
                    // does nothing.
                    if (choices.size() > 1) {
                        ListPickerDialog.show(editText.getContext(), choices, new ListPickerDialog.Listener<Postcode>() {
                            @Override
                            public String getLabel(Postcode choice) {
                                return choice.getName();
                            }

                            @Override
                            public void onSelected(Dialog dialog, Postcode choice) {
                                editText.setText(choice.getName());
                                selection.setPostcode(choice.getId(), choice.getName());
                                dialog.dismiss();
                            }

                            @Override
                            public CharSequence getTitle() {
                                return editText.getHint();
                            }
                        });
                    }
                }
            }
        }
    }

}
