/*
 * Holds a student's id, name and image as package-private strings, with no methods.
 */
package com.app.classera.database.oop;

public class StudentBehavior {
    String id;
    String name;
    String image;
}
