/*
 * Stand-in for the update SDK's answer about a new version (there is no update server here).
 */
package com.umeng.update;

public class UpdateResponse {
}
