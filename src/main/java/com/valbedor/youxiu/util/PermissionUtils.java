/*
 * Answers permission questions in two ways: hasPermissions checks the current grants against the
 * application context, and hasAllPermissionGranted inspects the results array from a permission
 * request callback.
 */
package com.valbedor.youxiu.util;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.valbedor.youxiu.YApplication;

public class PermissionUtils {

	/**
	 * Stops at the first denied permission; with no arguments the loop never runs and the result
	 * is true.
	 */
	public static boolean hasPermissions(String... permissions) {
		for (String per : permissions) {
			if (isLackPermission(per))
				return false;
			
		}
		return true;
	}

	private static boolean isLackPermission(String permission) {
		return ContextCompat.checkSelfPermission(YApplication.getInstance(), permission) == PackageManager.PERMISSION_DENIED;
	}
	
	/**
	 * An empty results array also yields true.
	 */
	public static boolean hasAllPermissionGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
        	if (grantResult == PackageManager.PERMISSION_DENIED) {
        		return false;
        	}
	    }
        return true;
	}

}
