/*
 * Declares a result type with a success flag, JSON text output and named long or string entries.
 */
package com.selbelor.util.ueditor.define;

public interface State
{

	boolean isSuccess();

	String toJSONString();

	void putInfo( String name, long val );

	void putInfo( String name, String val );

}
