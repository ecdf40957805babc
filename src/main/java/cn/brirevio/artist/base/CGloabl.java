/*
 * Empty class with no fields or methods.
 */
package cn.brirevio.artist.base;

public class CGloabl {

}
