/*
 * Kinds of input a form field can be; each field is created with one.
 */
package com.fenvaza.mallcomm.prelogin.fields;

public enum FieldType {
    Text,
    Email,
    Password,
    Phone,
    Postcode,
    Checkbox,
    Date,
    Selection;
}
