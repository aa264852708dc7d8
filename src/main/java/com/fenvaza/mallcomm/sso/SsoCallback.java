/*
 * Declares no methods, so an instance only serves as a type.
 */
package com.fenvaza.mallcomm.sso;

public interface SsoCallback {

}
