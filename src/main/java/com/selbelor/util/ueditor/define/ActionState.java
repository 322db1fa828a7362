/*
 * Declares an enum whose only constant is UNKNOW_ERROR.
 */
package com.selbelor.util.ueditor.define;

public enum ActionState
{
    UNKNOW_ERROR
}
