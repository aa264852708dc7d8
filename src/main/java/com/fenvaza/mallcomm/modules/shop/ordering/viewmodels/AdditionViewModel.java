/*
 * Backs one addition row, with its name and price text taken from the Addition and its ticked
 * state kept as LiveData. Ticking goes through the owning AdditionGroupViewModel, which can refuse
 * when the group is full. toggle() then rereads the shared ProductSelection instead of flipping
 * its own flag, so a refused tick leaves the box as it was.
 */
package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Addition;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * An addition row of the product details: its name, price and whether it is ticked.
 */
public class AdditionViewModel extends OrderingViewModel {
    private final AdditionGroupViewModel group;
    private final Addition addition;
    private final MutableLiveData<Boolean> checked = new MutableLiveData<>();

    public AdditionViewModel(OrderingContext context, AdditionGroupViewModel group, Addition addition) {
        super(context);
        this.group = group;
        this.addition = addition;
        this.checked.setValue(group.getSelection().isSelected(group.getGroup(), addition));
    }

    public Addition getAddition() {
        return addition;
    }

    public String getName() {
        return addition.getName();
    }

    /**
     * e.g. "+4,00 zł"; empty for a free addition.
     */
    public String getPriceLabel() {
        return addition.getPrice() == 0 ? "" : "+" + getOrderingContext().getPriceFormatter(addition.getPrice()).format();
    }

    public LiveData<Boolean> getChecked() {
        return checked;
    }

    public void toggle() {
        group.toggle(this);
        checked.setValue(group.getSelection().isSelected(group.getGroup(), addition));
    }

    @Override
    public int getLineId() {
        // The 400000 offset keeps addition rows' line ids apart from the other product-detail
        // rows; for example, addition 12 gives 400012.
        return 400000 + addition.getId();
    }
}
