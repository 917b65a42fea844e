/*
 * An empty abstract class with no members, so subclasses inherit nothing from it.
 */
package com.dornevik.pifa.medium.base;

public abstract class BaseMarker {
}
