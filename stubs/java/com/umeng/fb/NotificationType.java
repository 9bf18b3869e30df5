/*
 * Stand-in for the feedback SDK's reply notification types (the SDK is not here).
 */
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
