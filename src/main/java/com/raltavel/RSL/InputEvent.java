package com.raltavel.RSL;

/**
 * An input event handed to a menu handler.
 */
public class InputEvent
{
}
