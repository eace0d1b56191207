/*
 * Declares no fields or methods, so instances carry no state at all.
 */
package com.jalrovik.addy.pojo;

public class SignupPojo {
}
