package com.raltavel.base;

/**
 * An object that makes new objects of its own kind, as the item factory of a pool.
 */
public interface Prototype
{
	Prototype copy();
}
