/*
 * A BridgeDispatcher that comes preloaded with the app's fixed set of web page actions. Its
 * constructor creates one instance of each action class and registers it, so a page can call any
 * of them by name as soon as the registry exists. A host still has to be attached through setHost
 * or withHost before handlers receive one.
 */
package com.dornevik.pifa.business.web.common;

import com.dornevik.pifa.business.web.bridge.BridgeDispatcher;
import com.dornevik.pifa.business.web.event.AddToCartAction;
import com.dornevik.pifa.business.web.event.AdvertisementAction;
import com.dornevik.pifa.business.web.event.AppLoginAction;
import com.dornevik.pifa.business.web.event.AreaMarketAction;
import com.dornevik.pifa.business.web.event.BackAction;
import com.dornevik.pifa.business.web.event.BackToAreaMarketAction;
import com.dornevik.pifa.business.web.event.CertificationEntityAction;
import com.dornevik.pifa.business.web.event.CertificationLicenseAction;
import com.dornevik.pifa.business.web.event.CreateFeedsAction;
import com.dornevik.pifa.business.web.event.CustomerManageAction;
import com.dornevik.pifa.business.web.event.MarketAction;
import com.dornevik.pifa.business.web.event.MessageCenterAction;
import com.dornevik.pifa.business.web.event.MySettingAction;
import com.dornevik.pifa.business.web.event.OrderDetailAction;
import com.dornevik.pifa.business.web.event.RecommendMarketAction;
import com.dornevik.pifa.business.web.event.SaveImageAction;
import com.dornevik.pifa.business.web.event.ScanCodeAction;
import com.dornevik.pifa.business.web.event.SearchAction;
import com.dornevik.pifa.business.web.event.ShareAction;
import com.dornevik.pifa.business.web.event.ShareWithArgAction;
import com.dornevik.pifa.business.web.event.TradeListAction;
import com.dornevik.pifa.business.web.event.UserInfoAction;
import com.dornevik.pifa.business.web.event.WebAction;
import com.dornevik.pifa.business.web.event.YouniTimelineAction;

public class EventRegistry extends BridgeDispatcher {
    /**
     * Registration order only matters when two actions report names with the same hash code: the
     * later one replaces the earlier in the handler table.
     */
    public EventRegistry() {
        // Each action's getName value is the key that dispatch matches against the name the page
        // sends.
        registerHandler(new OrderDetailAction());
        registerHandler(new BackAction());
        registerHandler(new ShareAction());
        registerHandler(new ShareWithArgAction());
        registerHandler(new WebAction());
        registerHandler(new SearchAction());
        registerHandler(new UserInfoAction());
        registerHandler(new AppLoginAction());
        registerHandler(new MySettingAction());
        registerHandler(new ScanCodeAction());//扫描二维码
        registerHandler(new MessageCenterAction());// 消息中心
        registerHandler(new CreateFeedsAction());// 新建帖子
        registerHandler(new AddToCartAction()); // 放入进货单
        registerHandler(new CustomerManageAction()); // 客户/分销商管理
        registerHandler(new CertificationEntityAction()); // 认证主体填写
        registerHandler(new CertificationLicenseAction()); // 营业执照证照
        registerHandler(new TradeListAction()); // 订单列表
        registerHandler(new AdvertisementAction()); // 修改广告图
        registerHandler(new MarketAction()); // 市集首页
        registerHandler(new BackToAreaMarketAction()); // 返回大市集二级页
        registerHandler(new RecommendMarketAction()); // 推荐市集
        registerHandler(new YouniTimelineAction()); // 有你以来动态
        registerHandler(new AreaMarketAction()); // 大市集二级页
        // Twenty-four actions are registered here; the handler table starts with room for ten and
        // grows as needed.
        registerHandler(new SaveImageAction()); // 保存图片

    }


}
