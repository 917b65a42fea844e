/*
 * Carries one order change over the app's event bus: a presenter sets a key string with setEvent,
 * attaches the affected Trade and posts it for subscribers.
 */
package com.dornevik.pifa.business.order.event;

import com.dornevik.pifa.business.order.entity.Trade;
import com.youzan.mobile.core.bus.KeyedBase;

/**
 * desc 订单事件
 */
public class OrderEvent extends KeyedBase {

    private Trade trade;

    public OrderEvent() {
        super("");
    }

    public Trade getTrade() {
        return this.trade;
    }

    public void setTrade(Trade trade) {
        this.trade = trade;
    }

}
