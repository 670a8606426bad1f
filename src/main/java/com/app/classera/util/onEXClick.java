package com.app.classera.util;

/**
 * Callback handed to solve_exam.adapters.TFFAdapter when an option list is built. The adapter only
 * keeps it; nothing in the app calls it yet, so it declares no method.
 */
public interface onEXClick {
}
