/*
 * Adapts NetWorkUtil.isConnected to the INetConnect interface, so a presenter can ask about
 * connectivity through an interface rather than through the utility class.
 */
package com.cyvaro.coach.common.model.impl;

import android.content.Context;

import com.cyvaro.coach.common.model.INetConnect;
import com.cyvaro.coach.utils.NetWorkUtil;

/**
 * Connectivity check for NetPresenter.
 */
public class NetConnect implements INetConnect {

    @Override
    public boolean isNetConnect(Context context) {
        return NetWorkUtil.isConnected(context);
    }
}
