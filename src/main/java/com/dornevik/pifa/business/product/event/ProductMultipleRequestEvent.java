/*
 * Carries a bulk action request for a set of product ids, coming from the list identified by
 * keyword. The action is a string. Each factory passes its own literal, and each is-predicate
 * compares against that same literal, so at most one predicate is true. Changing a literal on only
 * one side breaks that pairing.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

import java.util.Set;

/**
 * 商品多选操作请求事件
 */
public class ProductMultipleRequestEvent extends KeyedBase {
    /**
     * Stored as passed, not copied, so the caller's later changes to the set are visible here.
     */
    private Set<Long> ids;
    private String action;
    private String keyword;

    /**
     * Accepts any action string; one that is not among the five literals, or a null, makes every
     * is-predicate false, since each calls equals on the literal.
     */
    public ProductMultipleRequestEvent(String keyword, String action, Set<Long> ids) {
        super("event.product.action.multiple.request");
        this.keyword = keyword;
        this.action = action;
        this.ids = ids;
    }

    public static ProductMultipleRequestEvent ofUpShelf(String keyword, Set<Long> ids) {
        return new ProductMultipleRequestEvent(keyword, "multi_up_shelf", ids);
    }

    public static ProductMultipleRequestEvent ofDownShelf(String keyword, Set<Long> ids) {
        return new ProductMultipleRequestEvent(keyword, "multi_down_shelf", ids);
    }

    public static ProductMultipleRequestEvent ofDelete(String keyword, Set<Long> ids) {
        return new ProductMultipleRequestEvent(keyword, "multi_delete", ids);
    }

    public static ProductMultipleRequestEvent ofUpdateGroup(String keyword, Set<Long> ids) {
        return new ProductMultipleRequestEvent(keyword, "multi_update_group", ids);
    }

    public static ProductMultipleRequestEvent ofShare(String keyword, Set<Long> ids) {
        return new ProductMultipleRequestEvent(keyword, "multi_share", ids);
    }

    public Set<Long> getIds() {
        return ids;
    }

    public boolean isUpShelf() {
        return "multi_up_shelf".equals(action);
    }

    public boolean isUpdateGroup() {
        return "multi_update_group".equals(action);
    }

    public boolean isDownShelf() {
        return "multi_down_shelf".equals(action);
    }

    public boolean isDelete() {
        return "multi_delete".equals(action);
    }

    public boolean isShare() {
        return "multi_share".equals(action);
    }

    public String getKeyword() {
        return keyword;
    }
}
