package com.dornevik.pifa.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.order.contract.TradeCheckContract;
import com.dornevik.pifa.business.order.contract.TradeEditContract;
import com.dornevik.pifa.business.order.contract.TradeOperateContract;
import com.dornevik.pifa.business.order.contract.TradePayContract;
import com.dornevik.pifa.business.order.contract.TradeShipContract;
import com.dornevik.pifa.business.order.contract.TradeStatusContract;
import com.dornevik.pifa.business.order.presenter.MemoPresenter;
import com.dornevik.pifa.business.order.presenter.OrderClosePresenter;
import com.dornevik.pifa.business.order.presenter.PricePresenter;
import com.dornevik.pifa.business.order.presenter.RefundPresenter2;
import com.dornevik.pifa.business.order.presenter.ShipOrderPresenter;
import com.dornevik.pifa.business.order.presenter.StatusGroupPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade screens' presenters, as their screens drive them (the screens themselves wait for the
 * start part's base fragments): each action reaches the gateway and changes the trade.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeActionsTest extends OrderTestSupport {

    private final List<String> calls = new ArrayList<>();

    private String unpaidTrade() {
        return orders.addTrade(SHOP, "Buyer Wang", "13800000001", "Hangzhou", "T-shirt", "2", "30.00");
    }

    @Test
    public void statusTabsComeFromTheServer() throws Exception {
        StatusGroupPresenter presenter = new StatusGroupPresenter(screen(TradeStatusContract.StatusPresenter.class, calls));
        presenter.showLoading();

        waitUntil(() -> called(calls, "setStatusFilter:[全部订单, 扫码收款]"));
    }

    @Test
    public void shippingMovesTheTradeToShipped() throws Exception {
        String tid = unpaidTrade();
        orders.pay(tid);
        ShipOrderPresenter presenter = new ShipOrderPresenter(screen(TradeShipContract.ShipPresenter.class, calls), tid);

        presenter.showShippingInfo(tid + "-1,YZTID__64,YZTID__63", "0", "7", "SF1234567890", "顺丰速运");

        waitUntil(() -> called(calls, "requestCaptcha"));
        assertEquals("WAIT_BUYER_CONFIRM_GOODS", orders.status(tid));
    }

    @Test
    public void priceChangeSticksAgainstThePriceBeforeAnyChange() throws Exception {
        String tid = unpaidTrade();
        new PricePresenter(screen(TradeEditContract.EditPresenter.class, calls), tid, "60.00", "60.00").showText("50");
        waitUntil(() -> called(calls, "finishEdit"));
        assertEquals("50.00", orders.payment(tid));

        calls.clear();
        new PricePresenter(screen(TradeEditContract.EditPresenter.class, calls), tid, "50.00", "50.00").showText("45");
        waitUntil(() -> called(calls, "finishEdit"));
        assertEquals("45.00", orders.payment(tid));
    }

    @Test
    public void memoSticksAndAnEmptyOneDeletesIt() throws Exception {
        String tid = unpaidTrade();
        new MemoPresenter(screen(TradeCheckContract.CheckPresenter.class, calls), tid, "").showMessage("call first");
        waitUntil(() -> called(calls, "requestCaptcha"));
        assertEquals("call first", orders.memo(tid));

        calls.clear();
        new MemoPresenter(screen(TradeCheckContract.CheckPresenter.class, calls), tid, "call first").hideLoading();
        waitUntil(() -> called(calls, "requestCaptcha"));
        assertEquals("", orders.memo(tid));
    }

    @Test
    public void closingNeedsAReasonAndClosesTheTrade() throws Exception {
        String tid = unpaidTrade();
        OrderClosePresenter presenter = new OrderClosePresenter(screen(TradeOperateContract.OperatePresenter.class, calls), tid);
        presenter.showEmpty();
        assertTrue(called(calls, "requestCaptcha"));

        presenter.hideLoading();
        waitUntil(() -> called(calls, "hideLoading"));
        presenter.showCount(0);
        presenter.showEmpty();

        waitUntil(() -> called(calls, "refreshTrades"));
        assertEquals("TRADE_CLOSED_BY_USER", orders.status(tid));
    }

    @Test
    public void refundOfAPackOrderClosesItWhenFull() throws Exception {
        String tid = unpaidTrade();
        orders.pay(tid);
        orders.markPackOrder(tid);
        RefundPresenter2 presenter = new RefundPresenter2(screen(TradePayContract.PayPresenter.class, calls));
        presenter.showPayment(tid, 60.0, "seller");
        presenter.showWarning("60");
        assertTrue(called(calls, "requestCaptcha"));

        presenter.showMessage("缺货");
        presenter.showWarning("60");

        waitUntil(() -> called(calls, "refreshPay"));
        assertEquals("TRADE_CLOSED", orders.status(tid));
    }

    @Test
    public void whatTheServerRefusesIsShownAndChangesNothing() throws Exception {
        String paid = unpaidTrade();
        orders.pay(paid);
        new PricePresenter(screen(TradeEditContract.EditPresenter.class, calls), paid, "60.00", "60.00").showText("10");
        waitUntil(() -> calls.stream().anyMatch(call -> call.startsWith("showError")));
        assertTrue(called(calls, "showError:只有待付款的订单可以改价"));
        assertEquals("60.00", orders.payment(paid));

        calls.clear();
        String othersTrade = orders.addTrade(SHOP + 1, "Buyer Li", "13800000002", "Shanghai", "Shoes", "1", "99");
        new OrderClosePresenter(screen(TradeOperateContract.OperatePresenter.class, calls), othersTrade).showLoading();
        waitUntil(() -> called(calls, "showError:订单不存在"));
        assertEquals("WAIT_BUYER_PAY", orders.status(othersTrade));
    }

    @Test
    public void anUnchangedPriceOrAnEmptyMemoIsNotSent() {
        String tid = unpaidTrade();
        new PricePresenter(screen(TradeEditContract.EditPresenter.class, calls), tid, "60.00", "60.00").showText("60.00");
        new MemoPresenter(screen(TradeCheckContract.CheckPresenter.class, calls), tid, "").showMessage("");

        assertTrue(called(calls, "saveEdit"));
        assertTrue(called(calls, "submitCheck"));
        assertTrue(gateway.calls().isEmpty());
    }
}
