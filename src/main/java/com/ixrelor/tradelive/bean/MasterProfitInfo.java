/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrelor.tradelive.bean;

public class MasterProfitInfo{

}
