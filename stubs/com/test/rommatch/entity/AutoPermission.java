package com.test.rommatch.entity;

/**
 * Stand-in for the ROM permission-matching library's (com.test.rommatch) permission entry. The app
 * only passes an empty list of them to DialogManager.init.
 */
public class AutoPermission {
}
