/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.ixrelor.account.bean;

public class CityPickBean {
}
