/*
 * Declares an empty public class with no fields or methods.
 */
package com.upyun.common.entity;

public class EntityBase  {
}
