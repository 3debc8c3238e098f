// Stand-in for the product registration service, which cannot be had. It reports every
// installation as unregistered (days left below zero), so a licence key that requires
// registration is always refused.
package com.mirevo.reg;

import java.io.IOException;

public class RegisterAPI {

	public RegisterAPI() {
	}

	public void setInstallRoot(String installRoot) {
	}

	public void setISV(String isv) {
	}

	/**
	 * Days left before registration is required; always -1 here.
	 */
	public int getLeftDays() throws IOException {
		return -1;
	}
}
