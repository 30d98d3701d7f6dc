/*
 * Empty model for the map screen; RegisterMapContract.Model declares no methods to implement.
 */
package com.vallevel.platform.module.login.register.model;

import com.vallevel.platform.module.login.register.contract.RegisterMapContract;

public class RegisterMapModelImpl implements RegisterMapContract.Model {
}
