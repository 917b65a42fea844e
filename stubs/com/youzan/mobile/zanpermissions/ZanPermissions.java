// Stand-in for the maker's runtime-permission library (com.youzan.mobile.zanpermissions, not served).
package com.youzan.mobile.zanpermissions;

/**
 * Another name of PermissionUtils that the app calls.
 */
public class ZanPermissions extends PermissionUtils {
}
