// Stand-in for the maker's runtime-permission library (com.youzan.mobile.zanpermissions, not served).
package com.youzan.mobile.zanpermissions;

import java.util.List;

/**
 * Told which permissions of a request were granted and which denied.
 */
public interface PermissionCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
