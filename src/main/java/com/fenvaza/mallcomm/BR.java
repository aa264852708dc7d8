package com.fenvaza.mallcomm;

/** The layout variable ids, as the data-binding compiler generates them; the code uses their values. */
public class BR {
  public static final int _all = 0;
  /** The row's model (list rows) or the dialog content's binder. */
  public static final int item = 3;
  /** The ItemFactory that nested lists use. */
  public static final int factory = 5;
  /** A prelogin screen's FieldsViewModel. */
  public static final int fields = 8;
  /** The DialogController of dialog_container. */
  public static final int controller = 9;
  public static final int lifecycleOwner = 10;
  /** The row's position in its list. */
  public static final int position = 11;
}
