package com.app.classera.classera_chat;

/**
 * A chat contact. ChatUsersList only keeps an (empty) list of these; no member is read.
 */
public class UsersModle {
}
