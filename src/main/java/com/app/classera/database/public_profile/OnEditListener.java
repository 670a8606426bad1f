package com.app.classera.database.public_profile;

/**
 * Told which row of a profile list the user chose to edit.
 */
public interface OnEditListener {
    void onEdit(int position);
}
