package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.AdditionGroup;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The heading row of an addition group on the product details; its addition rows are ticked and
 * unticked through it.
 */
public class AdditionGroupViewModel extends OrderingViewModel {
    private final ProductSelection selection;
    private final AdditionGroup group;

    public AdditionGroupViewModel(OrderingContext context, ProductSelection selection, AdditionGroup group) {
        super(context);
        this.selection = selection;
        this.group = group;
    }

    public AdditionGroup getGroup() {
        return group;
    }

    public ProductSelection getSelection() {
        return selection;
    }

    public String getName() {
        return group.getName();
    }

    /**
     * e.g. "Choose up to 3"; "Optional" when there is no limit.
     */
    public String getLimitLabel() {
        if (group.getMaxChoices() > 0) {
            return String.format(MallcommApplication.getStringResource(R.string.ordering_product_choose_up_to), group.getMaxChoices());
        }
        return MallcommApplication.getStringResource(R.string.ordering_product_optional);
    }

    /**
     * Ticks or unticks the addition; a full group refuses another one with a message.
     */
    boolean toggle(AdditionViewModel addition) {
        if (selection.toggleAddition(group, addition.getAddition())) {
            return true;
        }
        getOrderingContext().showTopToast(getLimitLabel());
        return false;
    }

    @Override
    public int getLineId() {
        return 300000 + group.getId();
    }
}
