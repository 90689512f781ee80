/*
 * Abstraction that answers whether the device currently has a network connection.
 */
package com.cyvaro.coach.common.model;

import android.content.Context;

public interface INetConnect {

	 boolean isNetConnect(Context context);
}
