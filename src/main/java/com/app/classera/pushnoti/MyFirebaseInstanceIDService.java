/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.app.classera.pushnoti;

@SuppressWarnings("serial")
public class MyFirebaseInstanceIDService {
}
