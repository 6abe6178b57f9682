/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.welvonix.zhuan.api;

public class HttpUtils
{
}
