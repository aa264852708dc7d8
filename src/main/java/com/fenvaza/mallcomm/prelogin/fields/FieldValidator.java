/*
 * One check on a field's string value, returning true when the value passes.
 */
package com.fenvaza.mallcomm.prelogin.fields;

public interface FieldValidator {
    boolean isValid(String value);
}
