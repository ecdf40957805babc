/*
 * Returns route paths unchanged through a single shared instance.
 */
package com.brivirix.party.route.builder;

/**
 * 路由地址：ARouter 路径原样交给 ARouter.build。
 */
public class RouteBuilder {

	private static final RouteBuilder INSTANCE = new RouteBuilder();

	private RouteBuilder() {
	}

	public static RouteBuilder getInstance() {
		return INSTANCE;
	}

	/**
	 * Nothing is rewritten: the same string comes back, null included.
	 */
	public String getPath(String path) {
		return path;
	}
}
