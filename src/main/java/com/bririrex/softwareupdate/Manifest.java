/*
 * Defines the package's C2D_MESSAGE permission name as a string constant.
 */
package com.bririrex.softwareupdate;

public final class Manifest {
        public static final class permission {
		public static final String C2D_MESSAGE = "com.bririrex.softwareupdate.permission.C2D_MESSAGE";
	}
}
