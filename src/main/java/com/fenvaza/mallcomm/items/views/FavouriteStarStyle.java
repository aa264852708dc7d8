/*
 * Builds star icon styles for favourite toggles, pairing outline and filled star drawables with
 * normal and selected colors taken from app color resources or from a product.
 */
package com.fenvaza.mallcomm.items.views;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.data.model.StreamItem;

public class FavouriteStarStyle extends IconStyle {
    public FavouriteStarStyle(int icon, int selectedIcon, int color, int selectedColor) {
        super(icon, selectedIcon, color, selectedColor);
    }

    public FavouriteStarStyle() {
        this(R.drawable.star, R.drawable.star_full,
            MallcommApplication.getColorResource(R.color.favouritesStarColor), MallcommApplication.getColorResource(R.color.favouritesStarFullColor));
    }

    public FavouriteStarStyle(int color, int selectedColor) {
        this(R.drawable.star, R.drawable.star_full, color, selectedColor);
    }

    public static FavouriteStarStyle fromProduct(Category category, StreamItem product) {
        // A product's color replaces both the normal and the selected color only when the
        // category's content type enables per-item star colors and that color is not -1; otherwise
        // the default resource colors apply.
        if (category.getContentType().hasItemStarColor()) {
            int color = product.getStarColor();

            if (color != -1) {
                return new FavouriteStarStyle(color, color);
            }
        }

        return new FavouriteStarStyle();
    }

    public static FavouriteStarStyle fromLocation(FavouriteRecord location) {
        return new FavouriteStarStyle();
    }
}
