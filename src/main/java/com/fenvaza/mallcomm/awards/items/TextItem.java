/*
 * Text row with an optional subtext. The stable id comes from the main text alone.
 */
package com.fenvaza.mallcomm.awards.items;

import com.fenvaza.mallcomm.awards.AwardsContext;

public class TextItem extends AwardsListItem {

    private final String text;
    private final String subtext;


    public TextItem(AwardsContext host,String text){
        super(host);
        this.text = text;
        // The one-argument form leaves subtext null, which hasSubtext reports as false.
        subtext = null;
    }

    @Override
    public int getStableId() {
        // Two rows with the same text share an id even if their subtexts differ.
        return text.hashCode();
    }

    public String getText(){
        return text;
    }

    public String getSubtext() {
        return subtext;
    }


    public boolean hasSubtext()
    {
        // Both null and empty subtext count as absent.
        return subtext != null && subtext.length() > 0;
    }

    public TextItem(AwardsContext host, String text, String subText){
        super(host);
        this.text = text;
        this.subtext = subText;
    }
}
