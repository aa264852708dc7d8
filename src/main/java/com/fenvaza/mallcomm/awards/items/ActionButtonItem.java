/*
 * Defines one button row for the awards lists and the visual style it draws with. ButtonStyle
 * turns colours, stroke width and corner radius into a rounded background drawable once, in its
 * constructor. An ActionButtonItem pairs a style with an ActionType and a label. When tapped, it
 * either runs its own click listener or hands the action to the host's handleMenuAction. Equality
 * and the stable id come from style, action and label, so identical buttons compare equal.
 */
package com.fenvaza.mallcomm.awards.items;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.core.util.ObjectsCompat;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.awards.AwardsContext;

public class ActionButtonItem extends AwardsListItem {
    public enum ActionType{
        ViewAllMyAwards,
        GiveAnAward,
        ViewMyTeamAwards,
        GoBackToAwards,
        ViewSentHistory,
        Continue,
        Submit,
        InviteTeam,
        KnowledgeBase,
        KnowledgeBaseCrossStore,


    }


    /**
     * Immutable apart from insets, which withEmptyInsets clears in place; the background drawable
     * is built once and reused by every view bound to this style.
     */
    public static class ButtonStyle
    {
        final Rect insets;
        final int fillColor;
        final int strokeColor;
        final int strokeWidth;
        final int textColor;
        final int cornerRadius;
        final Drawable background;

        /**
         * Filled button: fill from the background colour resource, text from the text colour
         * resource, 25dp corners, no stroke.
         */
        public static ButtonStyle createPrimary(){

            return new ButtonStyle(defaultInsets(),
                    MallcommApplication.getColorResource(R.color.awards_action_button_background_colour),
                    MallcommApplication.getColorResource(R.color.awards_action_button_text_colour),
                    BitmapUtils.dpToPixels(25,MallcommApplication.getAppContext())
            );
        }
        /**
         * Same as createPrimary with the two colour resources swapped, so the fill takes the text
         * colour and the text takes the fill colour.
         */
        public static  ButtonStyle createSecondary()
        {
            return new ButtonStyle(defaultInsets(),
                    MallcommApplication.getColorResource(R.color.awards_action_button_text_colour),
                    MallcommApplication.getColorResource(R.color.awards_action_button_background_colour),
                    BitmapUtils.dpToPixels(25,MallcommApplication.getAppContext())
            );
        }

        /**
         * Vertical padding only: 24dp top and bottom, 0 left and right. A new Rect is built on
         * each call, so clearing one style's insets leaves others untouched.
         */
        public static Rect defaultInsets()
        {
            final var inset = BitmapUtils.dpToPixels(24, MallcommApplication.getAppContext());
            return new Rect(0,inset,0,inset);
        }
        /**
         * White fill with a 1dp stroke; stroke and text share the outlined colour resource.
         */
        public static  ButtonStyle createOutlined()
        {
            return new ButtonStyle(defaultInsets(),
                    Color.WHITE,
                    MallcommApplication.getColorResource(R.color.awards_action_button_outlined_colour),
                    BitmapUtils.dpToPixels(1,MallcommApplication.getAppContext()),
                    MallcommApplication.getColorResource(R.color.awards_action_button_outlined_colour),
                    BitmapUtils.dpToPixels(25,MallcommApplication.getAppContext())
            );
        }

        /**
         * Mutates this style's own Rect and returns the same instance rather than a copy.
         */
        public ButtonStyle withEmptyInsets()
        {

            insets.setEmpty();

            return this;
        }


        public ButtonStyle(Rect insets,int fillColor,int strokeColor,int strokeWidth,int textColor,int cornerRadius)
        {
            this.insets = insets;

            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            this.textColor = textColor;
            this.cornerRadius = cornerRadius;

            // Eight values because RoundRectShape takes an x and y radius for each of the four
            // corners; all get the same radius.
            var radii = new float[8];

            for(var i = 0;i< 8;i++) {
                radii[i] = cornerRadius;
            }

           // A stroke is drawn only when both its colour and width are non-zero. A colour of 0 is
           // treated as absent, so fully transparent black cannot be used as a fill or stroke.
           if(strokeColor!=0 && strokeWidth > 0){

               if(fillColor!=0){
                   //the stroke and the fill are present
                   var shape = new RoundRectShape(radii,null,null);
                   var fill = new ShapeDrawable(shape);
                   fill.getPaint().setStyle(Paint.Style.FILL);
                   fill.getPaint().setColor(fillColor);

                   var stroke = new ShapeDrawable(shape);
                   stroke.getPaint().setStyle(Paint.Style.STROKE);
                   stroke.getPaint().setStrokeWidth(strokeWidth);
                   stroke.getPaint().setColor(strokeColor);

                   var layers = new Drawable[]{fill,stroke};

                   var layerDrawable = new LayerDrawable(layers);

                   // Shrinks the stroke layer by the stroke width on every side so its outline
                   // sits inside the fill's bounds. With the 1dp outlined style, the stroke is
                   // drawn 1dp in from the edge.
                   layerDrawable.setLayerInset(1,strokeWidth,strokeWidth,strokeWidth,strokeWidth);


                   background = layerDrawable;
               }
               else{

                   //just the stroke
                   var shape = new RoundRectShape(radii,null,null);
                   var stroke = new ShapeDrawable(shape);
                   stroke.getPaint().setStyle(Paint.Style.STROKE);
                   stroke.getPaint().setStrokeWidth(strokeWidth);
                   stroke.getPaint().setColor(strokeColor);
                   background = stroke;
               }
           }
           else{
              //just a filler
              if(fillColor!=0) {

                  var shape = new RoundRectShape(radii, null, null);

                  var fill = new ShapeDrawable(shape);
                  fill.getPaint().setStyle(Paint.Style.FILL);
                  fill.getPaint().setColor(fillColor);

                  background = fill;
              }
              else{
                  // Neither fill nor stroke: getBackground returns null, and the button gets no
                  // background from the style.
                  background = null;
              }
           }

        }

        /**
         * Fill-only style: stroke colour and width are passed as 0, so the constructor takes the
         * fill-only branch.
         */
        public ButtonStyle(Rect insets,int fillColor,int textColor,int cornerRadius)
        {
            this(insets,fillColor,0,0,textColor,cornerRadius);
        }

        public Drawable getBackground()
        {
           return background;

        }

        /**
         * Insets and the background drawable are left out. A style with cleared insets equals an
         * otherwise identical style with default insets.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ButtonStyle that = (ButtonStyle) o;
            return fillColor == that.fillColor && strokeColor == that.strokeColor && strokeWidth == that.strokeWidth && textColor == that.textColor && cornerRadius == that.cornerRadius;
        }

        public Rect getInsets() {
            return insets;
        }

        public int getTextColor() {
            return textColor;
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(fillColor, strokeColor, strokeWidth, textColor, cornerRadius);
        }
    }

    private final ActionType action;
    private final ButtonStyle style;

    private final String label;

    private final View.OnClickListener clickListener;

  public ActionButtonItem withEnabled(boolean enabled)
  {

      return this;
  }


    public ActionButtonItem(AwardsContext manager, ButtonStyle style, ActionType type,String label)
    {
        this(manager,style,type,label,null);
    }


    public ActionButtonItem(AwardsContext manager, ButtonStyle style, ActionType type,String label,View.OnClickListener listener)
    {
        super(manager);
        this.action = type;
        // A null style falls back to a fresh primary style.
        this.style = style != null ? style : ButtonStyle.createPrimary();
        this.label = label;
        this.clickListener = listener;
    }




    public ActionButtonItem(AwardsContext manager, ActionType type,String label){
        this(manager,null,type,label,null);
    }


    public ActionButtonItem(AwardsContext manager, ActionType type,String label,View.OnClickListener listener){
        this(manager,null,type,label,listener);
    }

    /**
     * Derived from hashCode, so two buttons with the same style, action and label share an id.
     */
    @Override
    public int getStableId() {
        return hashCode();
    }

    public ButtonStyle getStyle(){
        return style;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionButtonItem that = (ActionButtonItem) o;
        // The label is compared with equals, so two buttons compare equal only when both labels
        // are non-null and the same.
        return style.equals(that.style) && action==that.action && label.equals(that.label);
    }

    public String getLabel() {

        return label;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(style,action,label);
    }


    /**
     * A supplied listener replaces the default behaviour entirely; the host only sees the action
     * when no listener was given.
     */
    public void onClick(View view)
    {

        if(clickListener!=null){
            clickListener.onClick(view);
        }
        else {
            //default handling of the action by the host
            getHost().handleMenuAction(action);
        }
    }

}
