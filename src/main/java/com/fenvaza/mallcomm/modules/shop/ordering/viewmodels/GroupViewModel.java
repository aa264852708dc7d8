package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.services.ordering.types.product.VariantGroup;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.ordering.OrderingContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The heading row of a variant group on the product details; its variant rows choose one variant
 * through it.
 */
public class GroupViewModel extends OrderingViewModel {
    private final ProductSelection selection;
    private final VariantGroup group;
    private final List<VariantViewModel> variants = new ArrayList<>();

    public GroupViewModel(OrderingContext context, ProductSelection selection, VariantGroup group) {
        super(context);
        this.selection = selection;
        this.group = group;
    }

    public VariantGroup getGroup() {
        return group;
    }

    public ProductSelection getSelection() {
        return selection;
    }

    public String getName() {
        return group.getName();
    }

    /**
     * "Required" or "Optional".
     */
    public String getRequiredLabel() {
        return MallcommApplication.getStringResource(group.isRequired() ? R.string.ordering_product_required : R.string.ordering_product_optional);
    }

    void addVariant(VariantViewModel variant) {
        variants.add(variant);
    }

    /**
     * Chooses the variant for this group; the group's other variant rows are unticked.
     */
    void select(VariantViewModel chosen) {
        selection.selectVariant(group, chosen.getVariant());
        for (VariantViewModel variant : variants) {
            variant.refresh();
        }
    }

    @Override
    public int getLineId() {
        return 100000 + group.getId();
    }
}
