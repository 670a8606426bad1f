package com.app.classera.classera_chat;

/**
 * Abstract class with no members, holding no state or behaviour.
 */
public abstract class SwipeUtil {
}
