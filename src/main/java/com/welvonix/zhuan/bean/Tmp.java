/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.welvonix.zhuan.bean;

public class Tmp
{
}
